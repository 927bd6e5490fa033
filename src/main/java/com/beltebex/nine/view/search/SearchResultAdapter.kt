/*
 * RecyclerView adapter for a mixed list of search history entries, books, native ads, load-more
 * rows and no-more rows. Each row type is picked from the item's class. getItemViewType maps the
 * class to an int, and onCreateViewHolder inflates the matching layout. onBindViewHolder then
 * fills the holder from the item at the same position. Taps on history and book rows, and long
 * taps on history rows, reach OnSearchItemClickListener through listeners that read the bound item
 * back from the view's tag.
 */
package com.beltebex.nine.view.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.bumptech.glide.Glide
import com.beltebex.nine.entity.ad.EntityNativeAd
import com.beltebex.nine.entity.common.BookInfo
import com.beltebex.nine.entity.common.EntityLoadMore
import com.beltebex.nine.entity.common.EntityNoMore
import com.beltebex.nine.entity.search.SearchHistoryEntity
import com.modyolo.nine.R

class SearchResultAdapter(
    mDataList: List<Any>,
    private val clickListener: OnSearchItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the caller's list itself, not a copy, so the caller must notify the adapter after
     * changing it.
     */
    private val items: List<Any> = mDataList

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item of another class falls to NO_DATA_VIEW_TYPE and shows the empty placeholder.
        return when (items[position]) {
            is SearchHistoryEntity -> {
                // History rows use the bare literal 2. It must match the 2 branch in
                // onCreateViewHolder and stay clear of the constants 1 and 3 to 6.
                2
            }

            is BookInfo -> {
                BOOK_VIEW_TYPE
            }

            is EntityNativeAd -> {
                NATIVE_AD_VIEW_TYPE
            }

            is EntityLoadMore -> {
                LOADMORE_VIEW_TYPE
            }

            is EntityNoMore -> {
                NO_MORE_VIEW_TYPE
            }

            else -> {
                NO_DATA_VIEW_TYPE
            }
        }
    }

    /**
     * Load-more and no-more holders match no branch and keep their inflated layout. Each cast
     * relies on the item at this position still having the class that getItemViewType saw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NoDataViewHolder) {
            holder.bind()
        } else if (holder is SearchHistoryViewHolder) {
            holder.bind(items[position] as SearchHistoryEntity, clickListener)
        } else if (holder is BookViewHolder) {
            holder.bind(items[position] as BookInfo, clickListener)
        } else if (holder is NativeAdViewHolder) {
            holder.bind(items[position] as EntityNativeAd)
        }
    }

    /**
     * Each branch inflates with attachToRoot set to false, so RecyclerView attaches the view
     * itself. Any unmatched type falls back to the no-data layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.search_history_item, parent, false)
                SearchHistoryViewHolder(
                    view
                )
            }

            BOOK_VIEW_TYPE -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.book_list_item, parent, false)
                BookViewHolder(view)
            }

            NATIVE_AD_VIEW_TYPE -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.native_express_ad_container,
                        parent,
                        false
                    )
                NativeAdViewHolder(view)
            }

            LOADMORE_VIEW_TYPE -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)
                LoadMoreViewHolder(view)
            }

            NO_MORE_VIEW_TYPE -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_no_more, parent, false)
                NoMoreViewHolder(view)
            }

            else -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.no_data_layout, parent, false)
                NoDataViewHolder(view)
            }
        }
    }

    private class SearchItemLongClickListener(private val onClickListener: OnSearchItemClickListener) :
        View.OnLongClickListener {
        /**
         * The entry comes from the tag that SearchHistoryViewHolder.bind sets; an untagged view
         * makes the cast throw. Returning true consumes the long press, so no plain click follows.
         */
        override fun onLongClick(view: View): Boolean {
            val entity = view.tag as SearchHistoryEntity
            onClickListener.onHistoryLongClick(entity)
            return true
        }
    }

    private class SearchHistoryClickListener(private val onClickListener: OnSearchItemClickListener) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // The entry is read from the tag of the tapped history text view.
            val entity = view.tag as SearchHistoryEntity
            onClickListener.onHistoryClick(entity)
        }
    }

    private class SearchItemClickListener(private val onClickListener: OnSearchItemClickListener) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // The BookInfo comes from the tag that BookViewHolder.bind stores on the book item
            // layout.
            val bookInfo = view.tag as BookInfo
            onClickListener.onBookClick(bookInfo)
        }
    }

    private class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(entityNativeAd: EntityNativeAd) {
            // The container is cleared first because a recycled holder still holds the ad view
            // from its last bind; otherwise ads would pile up.
            itemView.findViewById<FrameLayout>(ViewIds.adContainer).removeAllViews()
            itemView.findViewById<FrameLayout>(ViewIds.adContainer)
                .addView(entityNativeAd.getNativeAdView())
        }
    }

    private class NoDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The placeholder gets fixed content: the no-result image and text and an empty subtitle.
         * The button is made INVISIBLE, so it still keeps its space.
         */
        fun bind() {
            itemView.findViewById<ImageView>(ViewIds.noDataImage)
                .setImageResource(R.drawable.ic_place_holder_no_cmt)
            itemView.findViewById<TextView>(ViewIds.noResultText)
                .setText(R.string.search_no_result)
            itemView.findViewById<TextView>(ViewIds.noDataSubtitle)
                .setText("")
            itemView.findViewById<Button>(ViewIds.noDataButton).visibility = View.INVISIBLE
        }
    }

    /**
     * These rows have no bind and show only their inflated layouts.
     */
    private class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private class NoMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)
    internal class SearchHistoryViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        fun bind(entity: SearchHistoryEntity, onClickListener: OnSearchItemClickListener) {
            // The tag is set on the same view that gets the listeners, so a tap can read this
            // entry back. Each bind creates a new listener pair.
            itemView.findViewById<TextView>(ViewIds.historyText).tag = entity
            itemView.findViewById<TextView>(ViewIds.historyText).text = entity.history
            itemView.findViewById<TextView>(ViewIds.historyText)
                .setOnClickListener(SearchHistoryClickListener(onClickListener))
            itemView.findViewById<TextView>(ViewIds.historyText)
                .setOnLongClickListener(
                    SearchItemLongClickListener(onClickListener)
                )
        }

        /**
         * These static entry points run the same click handling for a view supplied by the caller,
         * and that view's tag must be a SearchHistoryEntity.
         */
        companion object {
            @JvmStatic
            fun onClickItem(listener: OnSearchItemClickListener, view: View) =
                SearchHistoryClickListener(listener).onClick(view)

            @JvmStatic
            fun onLongClickItem(listener: OnSearchItemClickListener, view: View) =
                SearchItemLongClickListener(listener).onLongClick(view)
        }
    }

    internal class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(bookInfo: BookInfo, onClickListener: OnSearchItemClickListener) {
            // Glide.with on the ImageView ties the load to the lifecycle of the screen that holds
            // it. into() on the same view replaces any earlier request left from a recycled row.
            Glide.with(itemView.findViewById<ImageView>(ViewIds.bookCover)).load(bookInfo.cover).centerCrop()
                .into(
                    itemView.findViewById<ImageView>(ViewIds.bookCover)
                )
            itemView.findViewById<TextView>(ViewIds.bookName).text = bookInfo.name
            itemView.findViewById<TextView>(ViewIds.bookModifyTime).text =
                bookInfo.modify_time
            itemView.findViewById<TextView>(ViewIds.bookLastChapter).text =
                bookInfo.last_chapter_title
            // The tag and listener go on the whole bookItem layout, so a tap anywhere on the row
            // opens this book.
            itemView.findViewById<ConstraintLayout>(ViewIds.bookItem).tag = bookInfo
            itemView.findViewById<ConstraintLayout>(ViewIds.bookItem)
                .setOnClickListener(SearchItemClickListener(onClickListener))
        }

        /**
         * Static helper for outside callers; the view's tag must be a BookInfo.
         */
        companion object {
            @JvmStatic
            fun onClickItem(listener: OnSearchItemClickListener, view: View) =
                SearchItemClickListener(listener).onClick(view)
        }
    }

    /**
     * Receives the entry taken from the tapped view's tag.
     */
    interface OnSearchItemClickListener {
        fun onHistoryLongClick(entity: SearchHistoryEntity)
        fun onBookClick(bookInfo: BookInfo)
        fun onHistoryClick(entity: SearchHistoryEntity)
    }

    /**
     * These are the row type ids; history rows use 2, which is written inline and not declared
     * here.
     */
    companion object {
        private const val BOOK_VIEW_TYPE = 3
        private const val NATIVE_AD_VIEW_TYPE = 4
        private const val LOADMORE_VIEW_TYPE = 5
        private const val NO_MORE_VIEW_TYPE = 6
        private const val NO_DATA_VIEW_TYPE = 1
    }
}
