/*
 * Fills the book page's recommendation list from the server and reacts to its rows. deliverResult
 * stores the loaded book's id and asks the presenter for num books; showEliteBooks rebuilds the
 * whole list on the UI thread; the row listeners call back into onItemClick, onLoadClick or
 * onRetryClick, which reuse the stored bookId and num. deliverResult has to run before any row
 * click, since those clicks need bookId.
 */
package com.beltebex.nine.view.book.elite;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.book.BookInfoResponseEntity;
import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.category.CategoryBookListActivity;
import com.beltebex.nine.widget.flow.tag.FlowLayout;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The book page's "readers also like" part (elite/love/): a list of books, each opening its page, with a "more"
 * row while the answer was full and a retry row after a failure.
 */
public class EliteClickHandler extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements EliteView, BookInfoActivity.ResultHandler {
    /**
     * num starts at 6 and grows by 6 on each "more", so the second request asks for 12 books.
     */
    private static final int PAGE_SIZE = 6;
    private static final int TYPE_BOOK = 0;
    /**
     * Every item that is not a BookInfo, the load-more or reload marker, uses the note row.
     */
    private static final int TYPE_NOTE = 1;

    private final BookInfoActivity activity;
    /**
     * Set through accept; it stays null until then, and deliverResult and the click handlers call
     * it.
     */
    private ElitePresenter presenter;
    private final ArrayList<Object> items = new ArrayList<>();
    private String bookId;
    private int num = PAGE_SIZE;

    public EliteClickHandler(BookInfoActivity activity) {
        this.activity = activity;
        RecyclerView list = activity.findViewById(R.id.elite_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(this);
        new ElitePresenterImpl(this);
    }

    @Override
    public void accept(ElitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void deliverResult(Object result) {
        // The result is cast to BookInfoResponseEntity; any other object throws ClassCastException
        // here.
        bookId = ((BookInfoResponseEntity) result).getInfo().getId();
        presenter.loadEliteLove(bookId, num);
    }

    @Override
    public void showEliteBooks(final BookListEntity entity, String errorMessage, boolean isNetworkError) {
        // The list and the notify call run inside runOnUiThread, so items only changes on the UI
        // thread where RecyclerView reads it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each answer replaces the whole list instead of appending, since every request
                // asks for all num books from the first.
                items.clear();
                if (entity != null && "success".equals(entity.getError_code())) {
                    items.addAll(entity.getList());
                    // A full answer may mean more books exist: with num 12 and 12 books the more
                    // row is added; with 9 books it is not.
                    if (entity.getList().size() == num) {
                        items.add(new EntityLoadMore());
                    }
                } else {
                    // A null entity or any error code other than "success" leaves only the retry
                    // row and drops the books shown before.
                    items.add(new EntityReload());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof BookInfo ? TYPE_BOOK : TYPE_NOTE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BOOK ? R.layout.item_book_simple : R.layout.item_comment_note;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (viewType == TYPE_BOOK) {
            // Only book rows get their listener here; note rows get theirs in onBindViewHolder,
            // because one row type serves both more and retry.
            view.setOnClickListener(new EliteClickListener(this));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof BookInfo) {
            bindBook(holder.itemView, (BookInfo) item);
        } else if (item instanceof EntityLoadMore) {
            ((TextView) holder.itemView).setText(R.string.book_elite_more);
            holder.itemView.setOnClickListener(new EliteLoadClickListener(this));
        } else {
            ((TextView) holder.itemView).setText(R.string.book_elite_retry);
            holder.itemView.setOnClickListener(new EliteRetryClickListener(this));
        }
    }

    /**
     * Shows a book in a row of item_book_simple; the row's tag is the book's id.
     */
    public static void bindBook(View row, BookInfo book) {
        Glide.with(row).load(book.getCover()).into((ImageView) row.findViewById(R.id.row_cover));
        ((TextView) row.findViewById(R.id.row_name)).setText(book.getName());
        ((TextView) row.findViewById(R.id.row_author)).setText(book.getAuthor());
        // onItemClick reads this tag back as the id of the book to open.
        row.setTag(book.getId());
    }

    /**
     * Opens another book page for the clicked row, passing the book id from the row's tag as
     * "book_id".
     */
    public void onItemClick(View v) {
        Intent intent = new Intent(activity, BookInfoActivity.class);
        intent.putExtra("book_id", (String) v.getTag());
        activity.startActivity(intent);
    }

    /**
     * "More": asks for one page more.
     */
    public void onLoadClick(View v) {
        // num grows before the request, so after a failed "more" the retry row asks for the larger
        // count.
        num += PAGE_SIZE;
        presenter.loadEliteLove(bookId, num);
    }

    public void onRetryClick(View v) {
        // Asks again with the current num, so the whole list is requested once more.
        presenter.loadEliteLove(bookId, num);
    }

    /**
     * The clicked view's context must be an Activity, or the cast throws.
     */
    public static void onBackClick(View v) {
        ((Activity) v.getContext()).finish();
    }

    // The book page shows no filter, sort, tags, single or more control: these answer nothing.
    public static void onFilterClick(View v) {
    }

    public static void onMoreClick(View v) {
    }

    public static void onSingletonClick(View v) {
    }

    public static void onSortClick(View v) {
    }

    public static void onTagsClick(View v) {
    }

    /**
     * A genre tag of the book (its tag is the genre's id) opens that genre's list.
     */
    public static boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tag must be a String holding the genre id and the view a TextView, or the casts
        // throw.
        Intent intent = new Intent(view.getContext(), CategoryBookListActivity.class);
        intent.putExtra("category_id", (String) view.getTag());
        intent.putExtra("category_name", ((TextView) view).getText().toString());
        view.getContext().startActivity(intent);
        return true;
    }
}
