/*
 * Receives the genre request's outcome: data arrives through onGenresLoaded, and failures through
 * the inherited error callback.
 */
package app.discover.directory

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.directory.entity.EntityResponseGenre

interface DirectoryCallback : ErrorCallback {
    fun onGenresLoaded(data: EntityResponseGenre)
}
