/*
 * Connects the fragment to EliteHotModel. loadBooks turns the refresh indicator on and starts a
 * request, and either result turns it off before passing data or the error message to the view.
 * After destroy the view is null, so late results are dropped. The init block registers the
 * presenter with its view.
 */
package app.popular.list

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.common.BookListEntity

class PopularPresenter(private var popularView: PopularView?) : BookListPresenter, BookListResultView {

    private val model = EliteHotModel(this)

    /**
     * An error stops the refresh indicator and is handed to the view.
     */
    override fun onError(apiErrorModel: ApiErrorModel) {
        popularView?.setLoading(false)
        popularView?.showError(apiErrorModel.message.orEmpty())
    }

    override fun showBookList(bookListEntity: BookListEntity) {
        popularView?.setLoading(false)
        popularView?.showBookList(bookListEntity)
    }

    override fun loadBooks(page: Int, count: Int) {
        popularView?.setLoading(true)
        model.requestBooks(page, count)
    }

    override fun destroy() {
        popularView?.setLoading(false)
        popularView = null
    }

    init {
        popularView?.setPresenter(this)
    }
}
