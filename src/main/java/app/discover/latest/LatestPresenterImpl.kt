/*
 * Links the fragment to LatestDataSource: loadPage turns the spinner on and starts the request,
 * and each result turns it off before passing the list or error to the view. The constructor
 * registers itself with the view, and destroy clears the view reference, so results arriving
 * afterwards reach no view.
 */
package app.discover.latest

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.common.BookListEntity

class LatestPresenterImpl(
    private var view: LatestView?,
) : LatestPresenter, LatestResultListener {
    private val dataSource: LatestDataSource = LatestDataSource(this)

    init {
        this.view?.setPresenter(this)
    }

    override fun loadPage(pageNumber: Int, pageSize: Int) {
        view?.setLoading(true)
        dataSource.requestLatest(pageNumber, pageSize)
    }

    override fun destroy() {
        view?.setLoading(false)
        view = null
    }

    override fun onBookListLoaded(bookListEntity: BookListEntity) {
        view?.setLoading(false)
        view?.onBookListLoaded(bookListEntity)
    }

    /**
     * Stops the spinner and tells the view; the page number does not advance.
     */
    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
        view?.showError(apiErrorModel.message.orEmpty())
    }
}
