/*
 * Callbacks from both adapters: onReload comes from the reload row and onGenreClick from a grid
 * cell.
 */
package app.discover.directory

import com.beltebex.nine.entity.directory.entity.EventGenreClick

interface GenreClickListener {

    fun onReload()

    fun onGenreClick(data: EventGenreClick)
}
