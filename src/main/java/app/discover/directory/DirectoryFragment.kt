/*
 * Shows the category directory as titled grids of statuses, alphabet letters and genres, and opens
 * a book list for a tapped entry. A load goes from fragment to presenter to model and back.
 * requestGenres leaves one loading row and calls loadGenres. A success arrives in showGenres,
 * which rebuilds the rows into up to three section wrappers, and a failure arrives in showError.
 * This fragment owns the items list that CategoryListAdapter reads, so every change is followed by
 * notifyDataSetChanged.
 */
package app.discover.directory

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beltebex.nine.base.dialog.BaseFragment
import com.beltebex.nine.entity.common.EntityLoading
import com.beltebex.nine.entity.common.EntityReload
import com.beltebex.nine.entity.directory.entity.EntityResponseGenre
import com.beltebex.nine.entity.directory.entity.EntityWrapperAlphabetic
import com.beltebex.nine.entity.directory.entity.EntityWrapperGenre
import com.beltebex.nine.entity.directory.entity.EntityWrapperStatus
import com.beltebex.nine.entity.directory.entity.EventGenreClick
import com.beltebex.nine.view.category.CategoryBookListActivity
import com.beltebex.nine.view.newbook.NewBookActivity
import com.modyolo.nine.R

class DirectoryFragment : BaseFragment(), DirectoryView, SwipeRefreshLayout.OnRefreshListener,
    GenreClickListener {

    /**
     * Reached from the reload row. Unlike swipe refresh, it first clears the list back to a
     * loading row.
     */
    override fun onReload() {
        requestGenres()
    }

    override fun onGenreClick(data: EventGenreClick) {
        // Routes by the type string that GenreItemAdapter stores in the cell tag. A status with
        // key "new_book" opens its own screen. Other statuses and letters pass their key under
        // "status" or "alphabetic", and genres pass both id and name. Unknown types are ignored.
        when (data.type) {
            "status" -> {
                if ("new_book" == data.key) {
                    startActivity(Intent(context, NewBookActivity::class.java))
                } else {
                    val intent = Intent(activity, CategoryBookListActivity::class.java)
                    intent.putExtra("status", data.key)
                    startActivity(intent)
                }
            }
            "alphabetic" -> {
                val intent = Intent(activity, CategoryBookListActivity::class.java)
                intent.putExtra("alphabetic", data.key)
                startActivity(intent)
            }
            "genre" -> {
                val intent = Intent(activity, CategoryBookListActivity::class.java)
                intent.putExtra("category_name", data.value)
                intent.putExtra("category_id", data.key)
                startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_directory
    }

    override fun prepareViews() {
        // The presenter's init calls setPresenter on this view, which sets the field, so the new
        // object needs no field here.
        DirectoryPresenterImpl(this)
    }

    override fun bindViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            ?.setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapterGenreList =
            CategoryListAdapter(
                items,
                this
            )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapterGenreList
    }

    override fun finishViewSetup() {
        // Runs the first load. requestGenres needs both presenter and adapterGenreList set, and
        // prepareViews and bindViews set them.
        requestGenres()
    }

    private fun requestGenres() {
        // Clearing before adding leaves exactly one EntityLoading item, which is the state
        // showError checks before swapping in the reload row.
        items.clear()
        items.add(EntityLoading())
        adapterGenreList.run { notifyDataSetChanged() }
        presenter.loadGenres()
    }

    private lateinit var presenter: DirectoryPresenter
    private lateinit var adapterGenreList: CategoryListAdapter

    /**
     * CategoryListAdapter shares this list by reference. It holds EntityLoading, EntityReload or
     * section wrapper objects.
     */
    private val items = arrayListOf<Any>()

    companion object {
        fun create(): DirectoryFragment {
            return DirectoryFragment()
        }
    }

    override fun setPresenter(presenter: DirectoryPresenter) {
        this.presenter = presenter
    }

    /**
     * Sections always come in the order status, alphabetic, genres, and each is added only when
     * its list is non-null. If all three are null, the list ends up empty and the screen shows no
     * rows.
     */
    override fun showGenres(data: EntityResponseGenre) {
        items.clear()
        if (data.status_list != null) {
            val statusWrapper =
                EntityWrapperStatus()
            // When the fragment is detached, context is null and the title falls back to an empty
            // string.
            statusWrapper.title = context?.getString(R.string.directory_status) ?: ""
            statusWrapper.list = data.status_list
            items.add(statusWrapper)
        }
        if (data.alphabetic != null) {
            val alphabeticWrapper =
                EntityWrapperAlphabetic()
            alphabeticWrapper.title = context?.getString(R.string.directory_alphabetic) ?: ""
            alphabeticWrapper.list = data.alphabetic
            items.add(alphabeticWrapper)
        }
        if (data.list != null) {
            val genreWrapper =
                EntityWrapperGenre()
            genreWrapper.title = context?.getString(R.string.directory_genres) ?: ""
            genreWrapper.list = data.list
            items.add(genreWrapper)
        }
        adapterGenreList.run { notifyDataSetChanged() }
    }

    /**
     * presenter.destroy clears its view, so a reply that arrives after this point is dropped
     * instead of reaching this fragment.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Swipe refresh keeps the current rows on screen while it loads. If it fails, showError leaves
     * those rows alone because the list is not a lone loading row, and only the spinner stops.
     */
    override fun onRefresh() {
        presenter.loadGenres()
    }

    /**
     * A failed first load turns the lone loading row into the reload row.
     */
    override fun showError(message: String) {
        if (items.singleOrNull() is EntityLoading) {
            items[0] = EntityReload()
            adapterGenreList.notifyDataSetChanged()
        }
    }

    /**
     * Uses the nullable view rather than requireView because the presenter calls this from destroy
     * during onDestroy, after the view is gone.
     */
    override fun setLoading(isLoading: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            ?.isRefreshing = isLoading
    }
}
