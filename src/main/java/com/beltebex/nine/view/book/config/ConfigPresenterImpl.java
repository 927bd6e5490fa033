/*
 * Drives the follow, chapter-list and read buttons of the book page, along with the chapter count.
 * The constructor wires the three buttons to itself and creates a ConfigRequester; the presenter
 * field is filled through accept. Once the book arrives through deliverResult, it asks for both
 * the chapter list and the public config. The chapter answer fills chapters and the count on the
 * UI thread, and a successful config answer is handed to the UI thread, where applyPublicConfig
 * sets showAds. Follow and read do nothing useful until the book is set, and read also needs at
 * least one chapter.
 */
package com.beltebex.nine.view.book.config;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltebex.nine.base.AdManager;
import com.beltebex.nine.entity.book.BookInfoResponseEntity;
import com.beltebex.nine.entity.chapter.BookChapterEntity;
import com.beltebex.nine.entity.chapter.BookChapterResponseEntity;
import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.chapter.BookChapterActivity;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The book page's chapter part: the chapter count, the follow button (unfollow asks first), the chapter list and
 * "read" (the first chapter, with ads unless the public config says the reader is VIP or ads are off).
 */
public class ConfigPresenterImpl implements ConfigView, ConfigClickHandler, BookInfoActivity.ResultHandler {
    private final BookInfoActivity activity;
    private final TextView chapterNumView;
    private ConfigPresenter presenter;
    /**
     * null until deliverResult; follow and read both check it.
     */
    private BookInfoResponseEntity book;
    private final ArrayList<BookChapterEntity> chapters = new ArrayList<>();
    /** The config's show_ads: the ad format (5 or 7, as the launcher stores it), 0 for no ads. */
    private int showAds = 1;

    public ConfigPresenterImpl(BookInfoActivity activity) {
        this.activity = activity;
        chapterNumView = activity.findViewById(R.id.chapter_num);
        activity.findViewById(R.id.book_follow).setOnClickListener(new ConfigFollowClickListener(this));
        activity.findViewById(R.id.book_chapters).setOnClickListener(new ConfigChaptersClickListener(this));
        activity.findViewById(R.id.book_read).setOnClickListener(new ConfigReadClickListener(this));
        new ConfigRequester(this);
    }

    @Override
    public void accept(ConfigPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void deliverResult(Object result) {
        // The cast requires the activity to hand a BookInfoResponseEntity here.
        book = (BookInfoResponseEntity) result;
        // Chapters and config are requested one after the other without waiting, so their answers
        // may come in either order; until the config arrives, showAds keeps its starting value of
        // 1.
        presenter.loadChapters(book.getInfo().getId());
        presenter.loadPublicConfig();
    }

    @Override
    public void showPublicConfig(PublicConfigResponseEntity entity, String errorMessage, boolean isNetworkError) {
        // A failed config answer is ignored, leaving showAds as it was.
        if (entity != null && "success".equals(entity.getError_code())) {
            activity.runOnUiThread(new ConfigPublicConfigTask(this, entity));
        }
    }

    public void applyPublicConfig(PublicConfigResponseEntity config) {
        // A VIP reader gets 0, meaning no ads; anyone else keeps the config's show_ads value as it
        // is.
        showAds = config.getIs_vip() == 1 ? 0 : config.getShow_ads();
    }

    @Override
    public void showChapters(final BookChapterResponseEntity entity, final String errorMessage, boolean isNetworkError) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success replaces the whole list, so a repeated answer never duplicates chapters.
                if (entity != null && "success".equals(entity.getError_code())) {
                    chapters.clear();
                    chapters.addAll(entity.getList());
                    chapterNumView.setText(activity.getString(R.string.book_chapter_num, chapters.size()));
                } else {
                    // On failure the count view shows the error text instead: the transport
                    // message when nothing was parsed, or else error_msg.
                    chapterNumView.setText(entity == null ? errorMessage : entity.getError_msg());
                }
            }
        });
    }

    /**
     * Follow; unfollow asks first. Signed out, the login screen opens.
     */
    @Override
    public void onFollowClick(View v) {
        // Because of the short-circuit, checkLogin is not called before the book is there, so no
        // login screen opens from this click.
        if (book == null || !activity.checkLogin()) {
            return;
        }
        if (activity.isFollowed()) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.book_unfollow_confirm)
                    .setPositiveButton(R.string.book_unfollow, new ConfigPositiveDialogListener(this))
                    .setNegativeButton(R.string.book_cancel, new ConfigNegativeDialogListener(this))
                    .show();
        } else {
            activity.follow();
        }
    }

    public void onPositiveClick(DialogInterface dialog, int which) {
        // Unfollow only happens from the dialog's positive button.
        activity.unfollow();
    }

    public void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The chapter list.
     */
    @Override
    public void onChaptersClick(View v) {
        Intent intent = new Intent(activity, BookChapterActivity.class);
        // Uses the activity's book id, so the chapter list opens even before the book info
        // arrives.
        intent.putExtra("book_id", activity.getBookId());
        activity.startActivity(intent);
    }

    /**
     * Reads the first chapter.
     */
    @Override
    public void onReadClick(View v) {
        // Read needs both the book and at least one chapter, and these come from separate answers.
        if (book == null || chapters.isEmpty()) {
            ToastUtils.getInstance().showShortToast(R.string.book_no_chapter);
            return;
        }
        BookInfo info = book.getInfo();
        // chapters.get(0) is the first chapter in the order the server sent. The book's own
        // show_ads is passed only while showAds is not zero, so a VIP reader or an ad-free config
        // forces 0.
        AdManager.INSTANCE.openChapter(activity, info.getId(), chapters.get(0).getId(), info.getAuthor(), info.getName(),
                info.getCover(), book.getBook_url(), book.getCopy_limit(), showAds != 0 ? book.getShow_ads() : 0, -1);
    }
}
