/*
 * Lists one book's chapters from the download store with their status and reacts to taps on them.
 * The list is a live Realm query handed to DownloadTaskListAdapter. Its item clicks either open a
 * finished chapter or call showUnfinishedDialog here, and that dialog's positive button leads to
 * onDialogClick. The edit button passes the same book id to DeleteDownloadTaskActivity.
 */
package com.beltebex.nine.view.download.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.download.BookInfoRealmEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.view.download.DownloadChapterActivity;
import com.beltebex.nine.view.download.delete.DeleteDownloadTaskActivity;
import com.modyolo.nine.R;

/**
 * The downloaded chapters of a book (extra "bookId") with their status; the edit button opens the
 * screen that deletes downloads.
 */
public class DownloadTaskListActivity extends BaseActivity implements View.OnClickListener {
    private String bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_task_list);
        bookId = getIntent().getStringExtra("bookId");
        BookInfoRealmEntity book = RealmRepository.getInstance().queryBookInfo(bookId);
        ((TextView) findViewById(R.id.task_book_name)).setText(book == null ? "" : book.getBookName());
        findViewById(R.id.task_edit).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.task_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The query result is passed as it is, not copied, so the adapter's auto-update can follow
        // later status changes and deletions.
        list.setAdapter(new DownloadTaskListAdapter(this, RealmRepository.getInstance().queryChapters(bookId)));
    }

    @Override
    public void onClick(View v) {
        // task_edit is the only view given this listener, so every click here opens the delete
        // screen.
        Intent intent = new Intent(this, DeleteDownloadTaskActivity.class);
        intent.putExtra("bookId", bookId);
        startActivity(intent);
    }

    void showUnfinishedDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.download_unfinished)
                .setPositiveButton(R.string.download_again, new DownloadTaskDialogListener(this))
                .setNegativeButton(R.string.download_cancel, DownloadTaskDialogDismissListener.INSTANCE)
                .show();
    }

    /**
     * Download again: the chapter picker of the book.
     */
    public void onDialogClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, DownloadChapterActivity.class);
        // The chapter picker takes the book under the key book_id, while this screen receives it
        // as bookId.
        intent.putExtra("book_id", bookId);
        startActivity(intent);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
