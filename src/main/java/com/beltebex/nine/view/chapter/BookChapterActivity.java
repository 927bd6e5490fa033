/*
 * ChapterPresenterImpl, attached through accept, loads the chapter list. Its result reaches
 * showChapter and is moved to the UI thread by ChapterLoadRunnable, where handleChapterResult
 * fills chapters and keeps the response in book. onResume fills the read-chapter ids from
 * RealmRepository. The inner adapter colours each row from currentChapterId and those ids, and
 * stores its chapter in the row's tag for ChapterNavClickListener. openChapter passes a chapter to
 * AdManager with the book's details.
 */
package com.beltebex.nine.view.chapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.AdManager;
import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.chapter.BookChapterEntity;
import com.beltebex.nine.entity.chapter.BookChapterResponseEntity;
import com.beltebex.nine.entity.content.ReadedRealmEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.view.download.DownloadChapterActivity;
import com.modyolo.nine.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A book's chapters (extra "book_id"; "chapter_id" marks the chapter being read). Chapters already
 * read are greyed; a tap opens the chapter in the reader. The download button opens the chapter
 * picker of the download.
 */
public class BookChapterActivity extends BaseActivity implements ChapterView, View.OnClickListener {
    /**
     * Set by accept from the ChapterPresenterImpl constructor.
     */
    private ChapterPresenter presenter;
    private String bookId;
    private String currentChapterId;
    /**
     * Null until a successful load; chapters are filled only at the same time, so any chapter row
     * that can be tapped finds it set.
     */
    private BookChapterResponseEntity book;
    private final ArrayList<BookChapterEntity> chapters = new ArrayList<>();
    /**
     * Rebuilt in each onResume from the stored read records.
     */
    private final Set<String> readChapterIds = new HashSet<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView titleView, errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_chapter);
        bookId = getIntent().getStringExtra("book_id");
        currentChapterId = getIntent().getStringExtra("chapter_id");
        // Must come before loadChapters below, which uses the presenter this sets.
        new ChapterPresenterImpl(this);

        titleView = findViewById(R.id.chapter_book_name);
        errorView = findViewById(R.id.chapter_error);
        findViewById(R.id.chapter_back).setOnClickListener(ChapterPrevClickListener.INSTANCE);
        findViewById(R.id.chapter_download).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.chapter_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChapterAdapter();
        list.setAdapter(adapter);
        presenter.loadChapters(bookId);
    }

    /**
     * Chapters read in the reader meanwhile show as read on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so chapters no longer stored as read lose their read colour.
        readChapterIds.clear();
        for (ReadedRealmEntity read : RealmRepository.getInstance().queryReadedByBook(bookId)) {
            readChapterIds.add(read.getChapterId());
        }
        // The adapter exists here because onCreate always runs before the first onResume.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void accept(ChapterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showChapter(BookChapterResponseEntity entity, String error, boolean isNetworkError) {
        runOnUiThread(new ChapterLoadRunnable(this, isNetworkError, error, entity));
    }

    /**
     * On failure the server's message, or the network error, replaces the list.
     */
    public void handleChapterResult(boolean isNetworkError, String error, BookChapterResponseEntity entity) {
        // A failed response leaves the previous chapters and book in place.
        if (entity != null && "success".equals(entity.getError_code())) {
            book = entity;
            titleView.setText(entity.getBook_name());
            chapters.clear();
            chapters.addAll(entity.getList());
            errorView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            // A response that is not "success" shows its own error_msg; a null response shows the
            // error string.
            errorView.setText(entity != null ? entity.getError_msg() : error);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    void openChapter(BookChapterEntity chapter) {
        AdManager.openChapter(this, bookId, chapter.getId(), book.getAuthor(), book.getBook_name(), book.getCover(),
                book.getBook_url(), book.getCopy_limit(), chapter.getShow_ads(), -1);
    }

    @Override
    public void onClick(View v) {
        // Only the download button uses this activity as its click listener, so every click here
        // opens the download picker.
        Intent intent = new Intent(this, DownloadChapterActivity.class);
        intent.putExtra("book_id", bookId);
        startActivity(intent);
    }

    private class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_chapter, parent, false);
            // Set once when the row is created; the chapter is read from the tag that each bind
            // updates.
            row.setOnClickListener(ChapterNavClickListener.INSTANCE);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookChapterEntity chapter = chapters.get(position);
            TextView row = (TextView) holder.itemView;
            // Set on every bind, so a recycled row always gives its current chapter.
            row.setTag(chapter);
            row.setText(chapter.getTitle());
            // The current chapter is orange even when it was also read; the others are read or
            // unread.
            int color = chapter.getId().equals(currentChapterId) ? R.color.color_font_orange
                    : readChapterIds.contains(chapter.getId()) ? R.color.read_chapter_read : R.color.read_chapter_unread;
            row.setTextColor(ContextCompat.getColor(BookChapterActivity.this, color));
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }
}
