/*
 * Turns a mixed list of books and status markers into RecyclerView rows. Each item's class picks a
 * row type, and a matching layout is inflated for it. Only book and reload rows get bound data or
 * taps. The list is the caller's own, read by reference, so the caller's edits show once it
 * notifies the adapter. Taps go back through the PopularClickListener given at construction, and a
 * book tap carries the BookInfo stored in the row's tag.
 */
package app.popular.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.beltebex.nine.entity.common.BookInfo
import com.beltebex.nine.entity.common.EntityLoadMore
import com.beltebex.nine.entity.common.EntityLoading
import com.beltebex.nine.entity.common.EntityReload
import com.modyolo.nine.R

class BookListAdapter(private val dataList: ArrayList<Any>, private val onPopularListClickListener: PopularClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row types reach RecyclerView as ordinals, so getItemViewType and onCreateViewHolder must
     * both use this enum.
     */
    private enum class ItemType {
        ITEM_LOADING, ITEM_LOAD_MORE, ITEM_RELOAD, ITEM_BOOK, ITEM_NO_MORE
    }

    /**
     * Any item that is not one of the four listed classes falls to the no-more row, including the
     * end-of-list marker the fragment adds.
     */
    override fun getItemViewType(position: Int) = when (val model = dataList[position]) {
        is EntityLoading -> ItemType.ITEM_LOADING.ordinal
        is EntityLoadMore -> ItemType.ITEM_LOAD_MORE.ordinal
        is EntityReload -> ItemType.ITEM_RELOAD.ordinal
        is BookInfo -> ItemType.ITEM_BOOK.ordinal
        else -> ItemType.ITEM_NO_MORE.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ItemType.ITEM_LOADING.ordinal -> LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_loading, parent, false))
        ItemType.ITEM_LOAD_MORE.ordinal -> LoadMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false))
        ItemType.ITEM_RELOAD.ordinal -> ReloadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_reload, parent, false))
        ItemType.ITEM_BOOK.ordinal -> BookViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discover_book_list_item, parent, false))
        else -> NoMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_no_more, parent, false))
    }

    override fun getItemCount() = dataList.size

    /**
     * Loading, load-more and no-more rows show static layouts and need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is ReloadViewHolder -> with(holder.itemView) {
            findViewById<Button>(ViewIds.reloadButton).setOnClickListener(ReloadClickListener(this@BookListAdapter))
        }
        is BookViewHolder -> with(holder.itemView) {
            // The cast holds because only BookInfo items get the book view type, and RecyclerView
            // binds a holder only to items of its own type.
            val bookInfo = dataList[position] as BookInfo
            findViewById<ConstraintLayout>(ViewIds.bookItemLayout).apply {
                // Rebinding overwrites the tag, so a recycled row reports the book it now shows
                // when dispatchBookClick reads it back.
                tag = bookInfo
                setOnClickListener(BookClickListener(this@BookListAdapter))
            }
            findViewById<ImageView>(ViewIds.bookCover).apply {
                com.bumptech.glide.Glide.with(this).load(bookInfo.cover).centerCrop().into(this)
            }
            findViewById<TextView>(ViewIds.bookName).text = bookInfo.name
            val bookStyleInfo = StringBuilder()
            // only the first category is shown
            val styleTxt = if (bookInfo.category_str.isNullOrBlank()) null else bookInfo.category_str.split(",").first()
            // For author A and categories "x,y" the line reads "A | x". Without an author it is
            // just "x", and with neither it is empty.
            if (bookInfo.author.isNullOrBlank()) {
                styleTxt?.let { bookStyleInfo.append(it) }
            } else {
                bookStyleInfo.append(bookInfo.author)
                if (!styleTxt.isNullOrBlank()) {
                    bookStyleInfo.append(" | ").append(styleTxt)
                }
            }
            findViewById<TextView>(ViewIds.bookAuthor).text = bookStyleInfo
            // The book name is removed ignoring case, then all spaces, so name Foo and title "foo
            // Chapter 3" give "Chapter3". A null title leaves the text null.
            findViewById<TextView>(ViewIds.lastChapter).text = bookInfo.last_chapter_title?.replace(bookInfo.name, "", true)?.replace(" ", "")
            findViewById<TextView>(ViewIds.allViews).text = findViewById<TextView>(ViewIds.allViews).context.getString(R.string.all_views_num, bookInfo.all_views)
            // Badges rank original over hot over new. The else clears the image so a reused row
            // drops an earlier book's badge.
            when {
                bookInfo.isIs_original() -> findViewById<ImageView>(ViewIds.bookBadge).setImageResource(R.drawable.ic_og)
                bookInfo.is_hot() -> findViewById<ImageView>(ViewIds.bookBadge).setImageResource(R.drawable.ic_hot)
                bookInfo.is_new() -> findViewById<ImageView>(ViewIds.bookBadge).setImageResource(R.drawable.ic_new)
                else -> findViewById<ImageView>(ViewIds.bookBadge).setImageDrawable(null)
            }
            // Gives the block a Unit value so every branch of the outer when matches the
            // override's return type.
            Unit
        }
        else -> Unit
    }

    private fun dispatchReload(adapter: BookListAdapter, view: View) {
        adapter.onPopularListClickListener.onReloadRequested()
    }

    /**
     * The view must carry a BookInfo tag, as the bound book row's layout does; any other tag makes
     * the cast throw.
     */
    private fun dispatchBookClick(adapter: BookListAdapter, view: View) {
        adapter.onPopularListClickListener.onBookClicked(view.tag as BookInfo)
    }

    interface PopularClickListener {
        fun onReloadRequested()
        fun onBookClicked(book: BookInfo)
    }

    /**
     * Sends a tap to dispatchReload, and PopularSecondaryClickListener below sends one to
     * dispatchBookClick.
     */
    private inner class PopularPrimaryClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            dispatchReload(this@BookListAdapter, view)
        }

    }

    private inner class PopularSecondaryClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            dispatchBookClick(this@BookListAdapter, view)
        }
    }

    private class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class ReloadViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class BookViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class NoMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        @JvmStatic
        fun reloadClick(adapter: BookListAdapter, view: View) {
            adapter.dispatchReload(adapter, view)
        }

        @JvmStatic
        fun bookClick(adapter: BookListAdapter, view: View) {
            adapter.dispatchBookClick(adapter, view)
        }
    }

}
