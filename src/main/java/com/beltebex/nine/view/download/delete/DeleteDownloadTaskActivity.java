/*
 * Lets the user pick downloaded chapters of one book and delete them. onCreate loads the book's
 * chapters once into a plain list for DeleteTaskListAdapter, which keeps the checked ones in its
 * selected list. The confirm button leads to showConfirmDialog, whose positive button leads to
 * onDialogClick, which runs onDeleteResult and closes the screen. Each checked chapter loses its
 * folder under the book's download directory and its Realm row.
 */
package com.beltebex.nine.view.download.delete;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.download.ChapterInfoRealmEntity;
import com.beltebex.nine.utils.DownloadFileUtils;
import com.beltebex.nine.utils.RealmRepository;
import com.modyolo.nine.R;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Deletes downloaded chapters of a book (extra "bookId"): after a confirmation their picture
 * files and their Realm rows go.
 */
public class DeleteDownloadTaskActivity extends BaseActivity {
    private String bookId;
    private DeleteTaskListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_download_task);
        bookId = getIntent().getStringExtra("bookId");
        // The query result is copied into an ArrayList, so the rows stay fixed while this screen
        // is open even as Realm rows are deleted.
        adapter = new DeleteTaskListAdapter(this, new ArrayList<>(RealmRepository.getInstance().queryChapters(bookId)));
        RecyclerView list = findViewById(R.id.delete_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The confirm button and every row get a DeleteTaskClickListener on the same adapter, and
        // the adapter's handleClick tells them apart by view id.
        findViewById(R.id.delete_confirm).setOnClickListener(new DeleteTaskClickListener(adapter));
    }

    void showConfirmDialog() {
        // The message is filled with the number of checked chapters; for example, three checked
        // gives the string with 3.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.download_delete_confirm, adapter.selected.size()))
                .setPositiveButton(R.string.download_delete, new DeleteTaskDialogListener(this))
                .setNegativeButton(R.string.download_cancel, DeleteTaskDialogDismissListener.INSTANCE)
                .show();
    }

    public void onDialogClick(DialogInterface dialog, int which) {
        // No scheduler is set, so subscribe runs onDeleteResult on the calling main thread and the
        // deletions end before finish() is called.
        Observable.create(new DeleteTaskResultListener(this)).subscribe();
        finish();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Deletes each checked chapter's folder and rows.
     */
    public void onDeleteResult(ObservableEmitter<Boolean> emitter) {
        for (ChapterInfoRealmEntity task : adapter.selected) {
            // Each chapter's folder is named by its chapter id inside the book's download
            // directory.
            File folder = new File(DownloadFileUtils.getInstance().getDownloadSubDir(bookId), task.getChapterId());
            DownloadFileUtils.getInstance().deletePath(folder.getPath());
            RealmRepository.getInstance().deleteDownloadedChapter(bookId, task.getChapterId());
        }
        emitter.onNext(true);
        emitter.onComplete();
    }
}
