/*
 * Source of search filters, whose results come back through a callback.
 */
package com.beltebex.nine.view.advanced.filter

interface FilterLoader {
    fun loadFilters()
}
