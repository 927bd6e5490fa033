/*
 * Renders a mixed list of book rows and marker rows, picking a layout by the class of each item.
 * It holds the caller's list rather than a copy, so the caller adds or removes rows and then
 * notifies the adapter. Book rows and the no-data row's reload button call back to the listener,
 * and the sort type only decides the text of each book's info line.
 */
package com.beltebex.nine.view.og_book_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * Book list rows (cover, name, author and a line chosen by the sort: views for "hot", rating for
 * "rate", last chapter and time otherwise) between loading, load-more, no-more and no-data marker
 * rows. The no-data row offers a reload.
 */
public class OgBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the owning screen edits; the adapter only reads it.
     */
    private final ArrayList<Object> items;
    private final OnItemClickListener listener;
    /**
     * Read at bind time, so a change through setSortType shows only on rows bound afterwards, or
     * after a notify.
     */
    private String sortType;

    public OgBookListAdapter(ArrayList<Object> items, OnItemClickListener listener, String sortType) {
        this.items = items;
        this.listener = listener;
        this.sortType = sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes: 1 book, 2 load-more, 3 no-more, 4 no-data; any other item, such as the
        // loading marker, is 0 and gets the loading layout.
        Object item = items.get(position);
        if (item instanceof BookInfo) {
            return 1;
        } else if (item instanceof EntityLoadMore) {
            return 2;
        } else if (item instanceof EntityNoMore) {
            return 3;
        } else if (item instanceof EntityNoData) {
            return 4;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These codes must match getItemViewType; only code 1 gets a holder with looked-up fields,
        // and the marker rows are plain inflated views.
        if (viewType == 1) {
            return new BookHolder(inflater.inflate(R.layout.item_book_list, parent, false));
        } else if (viewType == 2) {
            return new RowHolder(inflater.inflate(R.layout.view_load_more, parent, false));
        } else if (viewType == 3) {
            return new RowHolder(inflater.inflate(R.layout.view_no_more, parent, false));
        } else if (viewType == 4) {
            return new RowHolder(inflater.inflate(R.layout.view_reload, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.view_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookHolder) {
            BookHolder bookHolder = (BookHolder) holder;
            BookInfo info = (BookInfo) items.get(position);
            Glide.with(bookHolder.cover).load(info.getCover()).centerCrop().into(bookHolder.cover);
            bookHolder.name.setText(info.getName());
            bookHolder.author.setText(info.getAuthor());
            // With sort "hot" the line shows total views, with "rate" the star rating, and with
            // any other value, including "new" or null, the last chapter title and modify time.
            if ("hot".equals(sortType)) {
                bookHolder.info.setText(bookHolder.info.getContext().getString(R.string.book_list_views, info.getAll_views()));
            } else if ("rate".equals(sortType)) {
                bookHolder.info.setText(bookHolder.info.getContext().getString(R.string.book_list_rate, info.getRate_star()));
            } else {
                bookHolder.info.setText(bookHolder.info.getContext().getString(R.string.book_list_update,
                        info.getLast_chapter_title(), info.getModify_time()));
            }
            // The book id is kept on the row's view and read back at click time, so a recycled row
            // reports the book last bound to it; the id must be a String for the cast in the click
            // handler.
            bookHolder.itemView.setTag(info.getId());
            bookHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onBookClick((String) view.getTag());
                }
            });
        } else if (getItemViewType(position) == 4) {
            // Only the no-data row needs binding: its reload button asks the listener to start
            // over.
            holder.itemView.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onReload();
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list; a book click passes the id stored as the row's
     * tag.
     */
    public interface OnItemClickListener {
        void onReload();

        void onBookClick(String bookId);
    }

    private static class BookHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final TextView name;
        private final TextView author;
        private final TextView info;

        BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cover);
            name = itemView.findViewById(R.id.book_name);
            author = itemView.findViewById(R.id.book_subtitle);
            // The subtitle view is filled with the author.
            info = itemView.findViewById(R.id.book_info);
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
