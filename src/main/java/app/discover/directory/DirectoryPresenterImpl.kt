/*
 * Connects DirectoryFragment to DirectoryModel. loadGenres turns the spinner on and starts the
 * fetch, and either result turns it off. Once destroy clears the view, every callback does
 * nothing.
 */
package app.discover.directory

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.directory.entity.EntityResponseGenre

class DirectoryPresenterImpl(private var view: DirectoryView?) : DirectoryPresenter,
    DirectoryCallback {

    private val model: DirectoryModel

    override fun onGenresLoaded(data: EntityResponseGenre) {
        view?.showGenres(data)
        view?.setLoading(false)

    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
        // A null message reaches the view as an empty string.
        view?.showError(apiErrorModel.message.orEmpty())
    }

    init {
        // The model is assigned in init, so it is set before any method here can run.
        model = DirectoryModel(this)
        view?.setPresenter(this)
    }

    override fun loadGenres() {
        view?.setLoading(true)
        model.fetchGenres()
    }


    override fun destroy() {
        view?.setLoading(false)
        view = null
    }
}
