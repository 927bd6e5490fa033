/*
 * Renders the directory screen as a vertical list of rows, each a loading spinner, a reload button
 * or a titled section with its own three-column grid. getItemViewType picks the row kind from each
 * item's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * sections from the three wrapper classes. The list belongs to the caller, which changes it in
 * place and then calls notifyDataSetChanged. Taps on grid cells and on the reload button go back
 * through the shared GenreClickListener.
 */
package app.discover.directory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltebex.nine.entity.common.EntityLoading
import com.beltebex.nine.entity.common.EntityReload
import com.beltebex.nine.entity.directory.entity.EntityWrapperAlphabetic
import com.beltebex.nine.entity.directory.entity.EntityWrapperGenre
import com.beltebex.nine.entity.directory.entity.EntityWrapperStatus
import com.modyolo.nine.R

class CategoryListAdapter(
    private val categoryDataList: ArrayList<Any>,
    private val genreClickListener: GenreClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder,
     * so they only need to be distinct.
     */
    private val TYPE_LOADING = 0
    private val TYPE_RELOAD = 1
    private val TYPE_GENRE = 2

    /**
     * The inner adapters are built anew on every bind of their section, each from a copy of the
     * section's current list, so a reload shows the new items.
     */
    private var statusAdapter: GenreItemAdapter? = null
    private var alphabeticAdapter: GenreItemAdapter? = null
    private var genreAdapter: GenreItemAdapter? = null

    override fun getItemCount(): Int {
        return categoryDataList.size
    }

    /**
     * Anything that is neither a loading nor a reload item gets the section layout.
     * onBindViewHolder fills that layout only for the status, alphabetic and genre wrappers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (categoryDataList[position]) {
            is EntityLoading -> TYPE_LOADING
            is EntityReload -> TYPE_RELOAD
            else -> TYPE_GENRE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReloadViewHolder -> {
                // Views are recycled, so each bind attaches a new listener object built around
                // this adapter.
                holder.itemView.findViewById<Button>(R.id.reload_btn)
                    .setOnClickListener(RetryClickListener(this))
            }
            is GenreListViewHolder -> {
                // Each bind gives the inner list a fresh vertical grid of 3 columns. For example,
                // 7 statuses fill rows of 3, 3 and 1.
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                    GridLayoutManager(holder.itemView.context, 3, GridLayoutManager.VERTICAL, false)
                // The three branches differ only in which field keeps the inner adapter. The title
                // comes from the wrapper that DirectoryFragment.showGenres filled.
                when (val item = categoryDataList[position]) {
                    is EntityWrapperStatus -> {
                        holder.itemView.findViewById<TextView>(R.id.title_tv).text = item.title
                        statusAdapter = GenreItemAdapter(ArrayList<Any>(item.list), genreClickListener)
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter =
                            statusAdapter
                    }
                    is EntityWrapperAlphabetic -> {
                        holder.itemView.findViewById<TextView>(R.id.title_tv).text = item.title
                        alphabeticAdapter =
                            GenreItemAdapter(ArrayList<Any>(item.list), genreClickListener)
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter =
                            alphabeticAdapter
                    }
                    is EntityWrapperGenre -> {
                        holder.itemView.findViewById<TextView>(R.id.title_tv).text = item.title
                        genreAdapter =
                            GenreItemAdapter(ArrayList<Any>(item.list), genreClickListener)
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter =
                            genreAdapter
                    }
                }
            }
        }
    }

    /**
     * Section rows use activity_genre_list_item, whose title_tv and recycler_view ids are what
     * onBindViewHolder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> {
                LoadingViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.view_loading,
                        parent,
                        false
                    )
                )
            }
            TYPE_RELOAD -> {
                ReloadViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.view_reload,
                        parent,
                        false
                    )
                )
            }
            else -> GenreListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.activity_genre_list_item,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Loading rows need no binding, so view_loading is shown as inflated.
     */
    private class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class ReloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class GenreListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        @JvmStatic
        fun onRetryClick(adapter: CategoryListAdapter, view: View) {
            adapter.genreClickListener.onReload()
        }
    }
}
