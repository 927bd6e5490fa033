/*
 * Shows the latest-books list in a RecyclerView, where one list holds both book entries and marker
 * objects for loading, load more, reload and the end of the list. getItemViewType turns each
 * entry's class into an ItemType ordinal, onCreateViewHolder inflates the layout for that ordinal,
 * and onBindViewHolder fills only book and reload rows, since the other rows are fixed layouts.
 * The list belongs to the caller and is read directly, so the caller must notify the adapter after
 * each change. Book and reload taps end at the LatestItemListener passed to the constructor.
 */
package app.discover.latest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.bumptech.glide.Glide
import com.beltebex.nine.entity.common.BookInfo
import com.beltebex.nine.entity.common.EntityLoadMore
import com.beltebex.nine.entity.common.EntityLoading
import com.beltebex.nine.entity.common.EntityReload
import com.modyolo.nine.R

class LatestBookAdapter(
    private val dataList: ArrayList<Any>,
    private val onLatestListClickListener: LatestItemListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Implemented by the host; onBookClick receives the BookInfo bound to the tapped row.
     */
    interface LatestItemListener {
        fun onReloadClick()
        fun onBookClick(bookInfo: BookInfo)
    }

    private class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private class ReloadViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private class BookViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private class NoMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * Only the ordinal serves as the view type, so getItemViewType and onCreateViewHolder must
     * both map through this enum.
     */
    private enum class ItemType {
        ITEM_LOADING, ITEM_LOAD_MORE, ITEM_RELOAD, ITEM_BOOK, ITEM_NO_MORE
    }

    override fun getItemCount() = dataList.size

    /**
     * Any entry that is none of the four listed classes, such as the end-of-list marker, becomes
     * ITEM_NO_MORE.
     */
    override fun getItemViewType(position: Int) = when (dataList[position]) {
        is EntityLoading -> ItemType.ITEM_LOADING.ordinal
        is EntityLoadMore -> ItemType.ITEM_LOAD_MORE.ordinal
        is EntityReload -> ItemType.ITEM_RELOAD.ordinal
        is BookInfo -> ItemType.ITEM_BOOK.ordinal
        else -> ItemType.ITEM_NO_MORE.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading, load-more and no-more holders are left as inflated because their layouts have
        // nothing to fill.
        when (holder) {
            is BookViewHolder -> {
                with(holder.itemView) {
                    val bookInfo = dataList[position] as BookInfo
                    // The tag is replaced on every bind, so a recycled row always carries the book
                    // at its current position.
                    findViewById<ConstraintLayout>(ViewIds.book_item_layout).tag = bookInfo
                    // the clicked book is read back from the row's tag
                    findViewById<ConstraintLayout>(ViewIds.book_item_layout)
                        .setOnClickListener(BookClickListener(this@LatestBookAdapter))
                    // Loading into the same ImageView replaces any earlier request made for that
                    // recycled view.
                    Glide.with(findViewById<ImageView>(ViewIds.book_cover)).load(bookInfo.cover).centerCrop()
                        .into(findViewById<ImageView>(ViewIds.book_cover))
                    findViewById<TextView>(ViewIds.book_name).text = bookInfo.name
                    // Only the first comma-separated category is kept, and a blank string counts
                    // as none: "Fantasy,Adventure" gives "Fantasy".
                    val categoryText =
                        bookInfo.category_str?.let { if (it.isBlank()) null else it.split(",").first() }
                    val subTitle = StringBuilder()
                    // Author "A" with category "Fantasy" gives "A | Fantasy"; with no author it is
                    // just "Fantasy", and with neither the subtitle is empty.
                    if (bookInfo.author.isNullOrBlank()) {
                        categoryText?.let { subTitle.append(it) }
                    } else {
                        subTitle.append(bookInfo.author)
                        if (!categoryText.isNullOrBlank()) {
                            subTitle.append(" | ")
                            subTitle.append(categoryText)
                        }
                    }
                    findViewById<TextView>(ViewIds.book_subtitle).text = subTitle
                    // The book name is removed ignoring case, then every space: name "Sky" with
                    // title "Sky Chapter 12" shows "Chapter12". A null title leaves the text
                    // empty.
                    findViewById<TextView>(ViewIds.book_last_chapter).text =
                        bookInfo.last_chapter_title?.replace(bookInfo.name, "", true)
                            ?.replace(" ", "")
                    findViewById<TextView>(ViewIds.book_update_time).text = bookInfo.modify_time
                    // One badge is shown, chosen in the order original, hot, new; the last branch
                    // clears it so a recycled row does not keep an earlier badge.
                    if (bookInfo.isIs_original) {
                        findViewById<ImageView>(ViewIds.book_badge).setImageResource(R.drawable.ic_og)
                    } else if (bookInfo.is_hot) {
                        findViewById<ImageView>(ViewIds.book_badge).setImageResource(R.drawable.ic_hot)
                    } else if (bookInfo.is_new) {
                        findViewById<ImageView>(ViewIds.book_badge).setImageResource(R.drawable.ic_new)
                    } else {
                        findViewById<ImageView>(ViewIds.book_badge).setImageDrawable(null)
                    }
                }
            }
            is ReloadViewHolder -> {
                // The listener is given the adapter rather than an item, since reloading needs no
                // row data.
                holder.itemView.findViewById<Button>(ViewIds.reload_button)
                    .setOnClickListener(ReloadClickListener(this))
            }
        }
    }

    /**
     * Reverses getItemViewType, with unknown types falling to the no-more layout. Rows are
     * inflated with attachToRoot false because the RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ItemType.ITEM_LOADING.ordinal -> LoadingViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_loading, parent, false)
        )
        ItemType.ITEM_LOAD_MORE.ordinal -> LoadMoreViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)
        )
        ItemType.ITEM_RELOAD.ordinal -> ReloadViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_reload, parent, false)
        )
        ItemType.ITEM_BOOK.ordinal -> BookViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.discover_book_list_item, parent, false)
        )
        else -> NoMoreViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_no_more, parent, false)
        )
    }

    companion object {
        @JvmStatic
        fun onReloadClick(adapter: LatestBookAdapter, view: View) {
            adapter.onLatestListClickListener.onReloadClick()
        }

        @JvmStatic
        fun onBookClick(adapter: LatestBookAdapter, view: View) {
            adapter.onLatestListClickListener.onBookClick(view.tag as BookInfo)
        }
    }
}
