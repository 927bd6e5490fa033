/*
 * Sits between the advanced search view and its model. It turns the view's loading flag on before
 * each request and off again on success or error. The presenter registers itself with the view on
 * creation and passes itself to the model as the callback, so results come back here. After
 * destroy the view is null, and later results are dropped without reaching any view.
 */
package com.beltebex.nine.view.advanced.result

import com.beltebex.nine.entity.common.BookListEntity
import app.network2.ApiErrorModel

class AdvancedSearchPresenterImpl(private var view: AdvancedSearchView?) : AdvancedSearchPresenter,
    AdvancedSearchModelCallback {
    private var model: AdvancedSearchModel = AdvancedSearchModelImpl(this)

    init {
        view?.setPresenter(this)
    }

    override fun destroy() {
        view?.setLoading(false)
        view = null
    }

    override fun onBookListLoaded(bookListEntity: BookListEntity) {
        view?.setLoading(false)

        view?.let {
            it.onBookListLoaded(bookListEntity)
        }
    }

    override fun search(
        name: String,
        author: String,
        category_id: String,
        out_category_id: String,
        released: String,
        rate_star: String,
        completed: String,
        page: Int,
        pageSize: Int
    ) {
        view?.setLoading(true)
        model.search(
            name,
            author,
            category_id,
            out_category_id,
            released,
            rate_star,
            completed,
            page,
            pageSize
        )
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
        // orEmpty gives the view an empty string when the error has no message.
        view?.showError(apiErrorModel.message.orEmpty())
    }
}
