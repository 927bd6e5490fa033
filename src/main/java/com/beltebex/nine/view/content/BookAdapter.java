/*
 * Binds the list it was given into item views with a cover and a name. Each bind stores the
 * BookInfo in the view's tag. The click listener is attached once per created view, and
 * onItemClick reads the tag and passes the book to the BookSelectListener.
 */
package com.beltebex.nine.view.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.common.BookInfo;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.List;

/**
 * The books that readers of this book also like, under the chapter: cover and name; a tap selects
 * the book.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ItemHolder> {

    public interface BookSelectListener {
        void onBookSelected(BookInfo bookInfo);
    }

    private final List<BookInfo> books;
    private final BookSelectListener listener;

    /**
     * The list is kept by reference, so the owner's changes show after a notify call.
     */
    BookAdapter(List<BookInfo> books, BookSelectListener listener) {
        this.books = books;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_book, parent, false);
        // The listener is set once per view, while the tag is updated on every bind. A reused view
        // therefore reports the book it currently shows.
        item.setOnClickListener(new ContentClickListener(listener));
        return new ItemHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        BookInfo book = books.get(position);
        holder.itemView.setTag(book);
        holder.name.setText(book.getName());
        Glide.with(holder.cover).load(book.getCover()).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        ItemHolder(View item) {
            super(item);
            cover = item.findViewById(R.id.content_book_cover);
            name = item.findViewById(R.id.content_book_name);
        }

        /**
         * Static, so a listener object outside the adapter can call it with only the listener and
         * the clicked view.
         */
        public static void onItemClick(BookSelectListener listener, View view) {
            listener.onBookSelected((BookInfo) view.getTag());
        }
    }
}
