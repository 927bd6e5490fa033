/*
 * Shows one chapter as a vertical list of pictures, with previous and next buttons and a row of
 * books readers of this book also like. onCreate reads the book and chapter ids, builds the
 * presenter (set through accept) and the two lists. It posts the first chapter load and requests
 * the liked books. The presenter's answers are handed to ContentViewerRunnable with the
 * ContentCallback on the UI thread. handleData tells a book list, a chapter and an error text
 * apart by type. chapterId changes with the previous and next buttons and with each loaded
 * chapter. content holds the last chapter, whose neighbours the buttons use.
 */
package com.beltebex.nine.view.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.content.NewContentResponseEntity;
import com.beltebex.nine.entity.content.PicEntity;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.content.zoomable.ActivityRead;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * The scrolling reader (the page reader's "scroll" mode, same extras): all pictures of a chapter
 * one under the other, pull to reload, the previous and next chapter, and the books readers of
 * this book also like.
 */
public class ContentViewActivity extends BaseActivity implements ContentView, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    private ContentPresenter presenter;
    /**
     * Groups the load and display steps so the helper runnables and consumers built from it can
     * reach them.
     */
    private final ContentCallback callback = new ContentCallback();
    private SwipeRefreshLayout refreshLayout;
    private TextView titleView, errorView;
    private View prevButton, nextButton, booksView;
    private final List<String> pictures = new ArrayList<>();
    private final List<BookInfo> books = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> pageAdapter;
    private BookAdapter bookAdapter;

    private String bookId;
    private String chapterId;
    /**
     * Null until the first chapter has loaded. onClick reads its previous and next chapters.
     */
    private NewContentResponseEntity content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_view);
        bookId = getIntent().getStringExtra("book_id");
        chapterId = getIntent().getStringExtra("chapter_id");
        // The presenter must be set before the refresh and loadLikedBooks below use it.
        new ContentPresenterImpl(this);

        findViewById(R.id.content_back).setOnClickListener(new ContentBackClickListener(this));
        titleView = findViewById(R.id.content_title);
        errorView = findViewById(R.id.content_error);
        prevButton = findViewById(R.id.content_prev);
        nextButton = findViewById(R.id.content_next);
        booksView = findViewById(R.id.content_books);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.content_refresh);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView pagesView = findViewById(R.id.content_pages);
        pagesView.setLayoutManager(new LinearLayoutManager(this));
        pageAdapter = new PageAdapter();
        pagesView.setAdapter(pageAdapter);
        RecyclerView booksList = findViewById(R.id.content_books);
        booksList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter shares the books list, so handleData's changes show after
        // notifyDataSetChanged.
        bookAdapter = new BookAdapter(books, new ContentBookSelectListener(this));
        booksList.setAdapter(bookAdapter);

        // Posted to the view's queue, so it runs on the UI thread after onCreate has returned.
        refreshLayout.post(new ContentRefreshRunnable(callback));
        presenter.loadLikedBooks(bookId);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    public void onBackClick(View view) {
        finish();
    }

    public void onBookSelected(BookInfo bookInfo) {
        Intent intent = new Intent(this, BookInfoActivity.class);
        intent.putExtra("book_id", bookInfo.getId());
        startActivity(intent);
    }

    /**
     * Drops the book being read from the liked books and tells whether any are left.
     */
    public void subscribeList(List list, ObservableEmitter<Boolean> emitter) {
        // The loop runs backwards so a removal does not shift elements still to be checked. For
        // example, [A, B, C] with B being read becomes [A, C], and true is emitted.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (((BookInfo) list.get(i)).getId().equals(bookId)) {
                list.remove(i);
            }
        }
        // True when at least one book other than the one being read is left.
        emitter.onNext(!list.isEmpty());
        emitter.onComplete();
    }

    /**
     * Shows the liked books only when there are some.
     */
    public void onFlagResult(Boolean hasBooks) {
        booksView.setVisibility(hasBooks ? View.VISIBLE : View.GONE);
        // The list is refreshed after the removal, so the book being read never shows.
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * The next chapter button is there only when the chapter has a next one.
     */
    public void onStateResult(Boolean hasNext) {
        nextButton.setEnabled(hasNext);
    }

    @Override
    public void onRefresh() {
        callback.handleRefresh();
    }

    @Override
    public void onClick(View v) {
        NewContentResponseEntity.InfoBean info = content.getInfo();
        // Without a neighbour in the clicked direction, chapterId stays the same and the current
        // chapter reloads.
        if (v.getId() == R.id.content_prev && info.getPrev() != null) {
            chapterId = info.getPrev().getId();
        } else if (v.getId() == R.id.content_next && info.getNext() != null) {
            chapterId = info.getNext().getId();
        }
        callback.handleRefresh();
    }

    @Override
    public void accept(ContentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBookListLoaded(BookListEntity entity, String error, boolean isNetworkError) {
        // A failed or refused liked-books answer is dropped, and the section keeps its current
        // state.
        if (entity != null && "success".equals(entity.getError_code())) {
            runOnUiThread(new ContentViewerRunnable(callback, entity));
        }
    }

    @Override
    public void onContentLoaded(NewContentResponseEntity entity, String error, boolean isNetworkError) {
        runOnUiThread(new ContentViewerRunnable(callback, entity));
    }

    @Override
    public void onError(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        // Only the text is passed on. A String is neither a book list nor a chapter, so handleData
        // shows it as the error.
        runOnUiThread(new ContentViewerRunnable(callback, error));
    }

    public class ContentCallback {
        /**
         * (Re)loads the chapter being read.
         */
        public void handleRefresh() {
            refreshLayout.setRefreshing(true);
            errorView.setVisibility(View.GONE);
            // The page argument is not sent by loadChapter.
            presenter.loadChapter(chapterId, 0);
        }

        /**
         * Shows a loaded chapter, the liked books, or the error text of a failed chapter load.
         */
        public void handleData(Object data) {
            // The liked books are handled before the spinner is stopped, because their request is
            // separate from the chapter load.
            if (data instanceof BookListEntity) {
                books.clear();
                books.addAll(((BookListEntity) data).getList());
                Observable.create(new ContentResultListener(ContentViewActivity.this, books))
                        .subscribe(new ContentFlagConsumer(ContentViewActivity.this));
                return;
            }
            refreshLayout.setRefreshing(false);
            // Anything other than a chapter is formatted into read_error. The pictures already
            // shown stay in place.
            if (!(data instanceof NewContentResponseEntity)) {
                errorView.setText(getString(R.string.read_error, data));
                errorView.setVisibility(View.VISIBLE);
                return;
            }
            content = (NewContentResponseEntity) data;
            NewContentResponseEntity.InfoBean info = content.getInfo();
            // The id is taken from the answer, so later reloads, buttons and the read record use
            // the server's id.
            chapterId = info.getId();
            titleView.setText(info.getTitle());
            pictures.clear();
            for (PicEntity picture : info.getPic_list()) {
                pictures.add(picture.getPic_path());
            }
            pageAdapter.notifyDataSetChanged();
            // The previous button is set directly. The next state goes through an Observable to
            // ContentStateConsumer.
            prevButton.setEnabled(info.getPrev() != null);
            Observable.just(info.getNext() != null).subscribe(new ContentStateConsumer(ContentViewActivity.this));
            // The read record takes the book with the chapter just shown and its title.
            ActivityRead.saveReadRecords(ContentViewActivity.this, bookId, chapterId, info.getTitle());
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_content_page, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The item layout's root view is cast to an ImageView and loaded with the picture at
            // that position.
            Glide.with(holder.itemView).load(pictures.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
