/*
 * Callback for a filter-list request: ErrorCallback's error handling plus onFilters, which
 * receives the loaded lists.
 */
package com.beltebex.nine.view.advanced.filter

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.advanced_search.EntityResponseFilters

interface FilterCallback : ErrorCallback {
    fun onFilters(entityResponseFilters: EntityResponseFilters)
}
