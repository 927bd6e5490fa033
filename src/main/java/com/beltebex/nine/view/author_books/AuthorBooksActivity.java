/*
 * Lists the books of the author named in the "author" extra and opens a book's page when its row
 * is tapped. onCreate builds the toolbar and a RecyclerView over the books list, then creates the
 * presenter, whose constructor hands itself back through accept before loadAuthorBooks is called.
 * The answer reaches onAuthorBooksResult, which keeps the error text and moves the rest of the
 * work to the UI thread. There, showBookList either fills the list or shows the error view.
 */
package com.beltebex.nine.view.author_books;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.author_books.AuthorBookListEntity;
import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.book.elite.EliteClickHandler;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The books of one author (extra "author"), each opening its page; an error takes the list's place.
 */
public class AuthorBooksActivity extends BaseActivity implements AuthorBooksView, View.OnClickListener {
    /**
     * Set through accept from the presenter's constructor; it must be set before onCreate's load
     * call and is used again in onDestroy.
     */
    private AuthorBooksPresenter presenter;
    /**
     * The adapter reads this list directly, so it is only changed in place and followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<BookInfo> books = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView errorView;
    /**
     * Error text of the last answer; showBookList uses it when no entity came back.
     */
    private String error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_books);
        // The same name titles the toolbar and is sent as the request's author.
        String author = getIntent().getStringExtra("author");
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(author);
        }
        errorView = findViewById(R.id.author_error);
        RecyclerView list = findViewById(R.id.author_books);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_simple, parent, false);
                // Every row shares the activity as its listener. onClick reads the row's tag as a
                // String book id, so the binding must leave that id there.
                row.setOnClickListener(AuthorBooksActivity.this);
                // ViewHolder is abstract, so an empty anonymous subclass is made for each row.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                EliteClickHandler.bindBook(holder.itemView, books.get(position));
            }

            @Override
            public int getItemCount() {
                return books.size();
            }
        };
        list.setAdapter(adapter);
        // The constructor calls accept, which sets presenter; the next line relies on that order.
        new AuthorBooksPresenterImpl(this);
        presenter.loadAuthorBooks(author);
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view so answers arriving after this point are dropped.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A book row: its page.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, BookInfoActivity.class);
        intent.putExtra("book_id", (String) v.getTag());
        startActivity(intent);
    }

    @Override
    public void accept(AuthorBooksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAuthorBooksResult(AuthorBookListEntity bookListEntity, String errorMessage, boolean isNetworkError) {
        // Kept in a field because the work posted to the UI thread is given only the entity.
        // runOnUiThread runs it at once when already on that thread.
        error = errorMessage;
        runOnUiThread(new ShowBookListRunnable(this, bookListEntity));
    }

    public void showBookList(AuthorBookListEntity entity) {
        // Only an entity whose error_code is "success" fills the list; anything else shows the
        // error view.
        if (entity != null && "success".equals(entity.getError_code())) {
            books.clear();
            books.addAll(entity.getList());
            adapter.notifyDataSetChanged();
        } else {
            errorView.setVisibility(View.VISIBLE);
            // With no entity, the stored network or server message is shown; otherwise the
            // server's own error_msg is shown.
            errorView.setText(entity == null ? error : entity.getError_msg());
        }
    }
}
