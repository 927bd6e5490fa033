/*
 * Contract for the filter form as a BaseView of FilterActions, adding showFilters for the server's
 * filter lists.
 */
package com.beltebex.nine.view.advanced.filter

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.advanced_search.EntityResponseFilters

interface FilterView : BaseView<FilterActions> {
    fun showFilters(entityResponseFilters: EntityResponseFilters)
}
