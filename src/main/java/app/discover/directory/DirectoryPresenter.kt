/*
 * Presenter contract for the directory: loadGenres starts a fetch, and destroy comes from
 * Lifecycle.
 */
package app.discover.directory

import com.beltebex.nine.base.mvp.Lifecycle

interface DirectoryPresenter : Lifecycle {

    fun loadGenres()

}
