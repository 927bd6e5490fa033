/*
 * Shows a mixed list in which each entry's class picks its row: loading, load-more, a book, or the
 * no-more row for anything else. The caller owns and changes the items list; the adapter only
 * reads it. A book row's click comes back through CategoryItemClickListener to onItemViewClick.
 * That method reads the book at the row's current position, builds the start event and passes it
 * to the BookStartListener. Genre tag clicks are wrapped per tag and go to the tag listener.
 */
package com.beltebex.nine.view.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.category.EntityFilterBookInfo;
import com.beltebex.nine.entity.category.EventStartBookInfoFromList;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.widget.flow.tag.FlowLayout;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The books of the category list with the loading, load-more and (any other entry) no-more rows.
 * A book click is handed on as an EventStartBookInfoFromList, a click on one of its genre tags to the tag listener.
 */
class CategoryBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CategoryItemAdapterListener {
    /**
     * These constants are only compared inside this adapter, so getItemViewType and
     * onCreateViewHolder must stay in step with each other.
     */
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_BOOK = 2;
    private static final int TYPE_NO_MORE = 3;

    /**
     * The caller's list is kept, not copied, so the caller's changes show once it notifies the
     * adapter.
     */
    private final ArrayList<Object> items;
    private final BookStartListener listener;
    private final CategoryTagAdapterListener tagListener;

    CategoryBookListAdapter(ArrayList<Object> items, BookStartListener listener, CategoryTagAdapterListener tagListener) {
        this.items = items;
        this.listener = listener;
        this.tagListener = tagListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof EntityLoading) {
            return TYPE_LOADING;
        }
        if (item instanceof EntityLoadMore) {
            return TYPE_LOAD_MORE;
        }
        if (item instanceof EntityFilterBookInfo) {
            return TYPE_BOOK;
        }
        // Any entry that matches none of the three classes falls through to here, null included,
        // because instanceof is false for null.
        return TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new RowHolder(inflater.inflate(R.layout.view_loading, parent, false));
        }
        if (viewType == TYPE_LOAD_MORE) {
            return new RowHolder(inflater.inflate(R.layout.view_load_more, parent, false));
        }
        if (viewType == TYPE_BOOK) {
            BookHolder holder = new BookHolder(inflater.inflate(R.layout.discover_book_list_item, parent, false));
            // The listener is attached once per holder, not on each bind. It finds the book at
            // click time through the holder, so a recycled row needs no new listener.
            holder.itemView.setOnClickListener(new CategoryItemClickListener(this, holder));
            return holder;
        }
        return new RowHolder(inflater.inflate(R.layout.view_no_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only book rows are bound; the loading, load-more and no-more rows are fixed layouts.
        if (holder instanceof BookHolder) {
            BookHolder bookHolder = (BookHolder) holder;
            // The cast holds because a BookHolder is only created for TYPE_BOOK, and
            // getItemViewType gives that type only for an EntityFilterBookInfo.
            EntityFilterBookInfo book = (EntityFilterBookInfo) items.get(position);
            Glide.with(bookHolder.cover).load(book.getCover()).centerCrop().into(bookHolder.cover);
            bookHolder.name.setText(book.getName());
            bookHolder.subtitle.setText(book.getAuthor());
            bookHolder.lastChapter.setText(book.getLast_chapter_title());
            bookHolder.views.setText(bookHolder.views.getContext().getString(R.string.all_views_num, book.getAll_views()));
            // A recycled holder still has the previous book's tags, so they are cleared before
            // this book's genres are added; without this, tags would pile up.
            bookHolder.tags.removeAllViews();
            for (String genre : book.getCategory_list()) {
                TextView tag = (TextView) LayoutInflater.from(bookHolder.tags.getContext()).inflate(R.layout.item_tag, bookHolder.tags, false);
                tag.setText(genre);
                tag.setOnClickListener(new CategoryTagClickListener(tagListener));
                bookHolder.tags.addView(tag);
            }
        }
    }

    @Override
    public void onItemViewClick(RecyclerView.ViewHolder viewHolder, View view) {
        // The position is read when the click happens, so the book still matches the row after
        // items above it were inserted or removed.
        EntityFilterBookInfo book = (EntityFilterBookInfo) items.get(viewHolder.getAdapterPosition());
        EventStartBookInfoFromList event = new EventStartBookInfoFromList();
        event.setBookId(book.getId());
        event.setBookName(book.getName());
        event.setCover(book.getCover());
        event.setBookNameView(((BookHolder) viewHolder).name);
        listener.onBookStart(event);
    }

    /**
     * Holder for the rows that bind nothing: loading, load-more and no-more.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the book row's views once, so binding only sets their values.
     */
    private static class BookHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final TextView name;
        private final TextView subtitle;
        private final TextView lastChapter;
        private final TextView views;
        private final FlowLayout tags;

        BookHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.book_cover);
            name = view.findViewById(R.id.book_name);
            subtitle = view.findViewById(R.id.book_subtitle);
            lastChapter = view.findViewById(R.id.book_last_chapter);
            views = view.findViewById(R.id.all_views);
            tags = view.findViewById(R.id.book_tags);
            // the shared row layout shows the tags only in this list
            tags.setVisibility(View.VISIBLE);
        }
    }
}
