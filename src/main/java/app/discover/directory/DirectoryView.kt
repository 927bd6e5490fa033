/*
 * Directory screen contract. The presenter also calls setPresenter, setLoading and showError,
 * which come from BaseView.
 */
package app.discover.directory

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.directory.entity.EntityResponseGenre

interface DirectoryView : BaseView<DirectoryPresenter> {
    fun showGenres(data: EntityResponseGenre)
}
