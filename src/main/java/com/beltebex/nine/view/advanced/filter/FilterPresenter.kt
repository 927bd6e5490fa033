/*
 * Drives the filter view. refresh optionally shows loading and asks FilterRequester for filters.
 * onFilters then hides loading and shows the filters, while onError only hides loading. destroy
 * nulls the view, so late results are ignored.
 */
package com.beltebex.nine.view.advanced.filter

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.advanced_search.EntityResponseFilters

class FilterPresenter(private var view: FilterView?) : FilterActions, FilterCallback {

    private val loader: FilterLoader

    init {
        loader = FilterRequester(this)
        view?.setPresenter(this)
    }

    override fun destroy() {
        view = null
    }

    override fun refresh(showLoading: Boolean) {
        if (showLoading) {
            view?.setLoading(true)
        }
        loader.loadFilters()
    }

    override fun onFilters(entityResponseFilters: EntityResponseFilters) {
        view?.setLoading(false)
        view?.showFilters(entityResponseFilters)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
    }
}
