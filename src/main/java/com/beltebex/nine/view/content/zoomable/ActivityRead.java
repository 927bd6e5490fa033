/*
 * Drives a chapter reader that shows one picture at a time. loadChapter takes a chapter either
 * from its finished download or from the presenter, and both routes end in showNewContent;
 * ResultCallback.handleData then turns the data into pages for PageController. The fields
 * chapterId, loadType and content carry the reader's state between these steps. loadType decides
 * the starting page once data arrives, and content supplies the previous and next chapter ids for
 * the chapter buttons. PageController reports each settled page back through onPageShown, which
 * stores it as the read position. The static handlers take the activity as a parameter and act on
 * its views directly.
 */
package com.beltebex.nine.view.content.zoomable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.content.NewContentResponseEntity;
import com.beltebex.nine.entity.content.PicEntity;
import com.beltebex.nine.entity.content.ReadedRealmEntity;
import com.beltebex.nine.entity.download.ChapterInfoRealmEntity;
import com.beltebex.nine.entity.download.DownloadPicUrlEntity;
import com.beltebex.nine.entity.history.HistoryEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.chapter.BookChapterActivity;
import com.beltebex.nine.view.chapter_comment_list.ChapterCommentListActivity;
import com.beltebex.nine.view.content.ContentViewActivity;
import com.modyolo.nine.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.RealmResults;

/**
 * The page reader, opened by AdManager.openChapter: one picture at a time, a tap on the picture
 * shows the menu with the page and chapter controls and the reading settings. Each chapter shown
 * is kept as read and as the book's history row, and each page shown as the chapter's position.
 */
public class ActivityRead extends BaseActivity implements ContentZoomableView, CompoundButton.OnCheckedChangeListener {
    /**
     * How a chapter was asked for: opened (at the given or saved position), as the next chapter
     * (from its first page) or as the previous one (from its last page).
     */
    private static final int OPEN = 0, NEXT = 1, PREV = 2;

    /**
     * Assigned only through setPresenter; onDestroy and the network path of loadChapter call it,
     * so it has to be set before either runs.
     */
    private ContentZoomablePresenter presenter;
    private PageController pageController;
    private View topBar, bottomBar, settings, loading;
    private TextView title, pageNumber, errorView;
    private View prevChapter, nextChapter;

    private String bookId;
    private String chapterId;
    /**
     * Starts as OPEN so the first chapter opens at the position extra or at the saved position;
     * openNextChapter and openPrevChapter replace it.
     */
    private int loadType = OPEN;
    /**
     * The chapter shown last; it is null until the first chapter arrives, and while it is null the
     * chapter buttons only toast.
     */
    private NewContentResponseEntity content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        bookId = getIntent().getStringExtra("book_id");
        chapterId = getIntent().getStringExtra("chapter_id");
        // The presenter field stays null until setPresenter is called; nothing else in onCreate
        // reads it.
        new ContentZoomablePresenterImpl(this);

        RecyclerView pagesView = findViewById(R.id.read_pages);
        pageController = new PageController(this, pagesView);
        topBar = findViewById(R.id.read_top_bar);
        bottomBar = findViewById(R.id.read_bottom_bar);
        settings = findViewById(R.id.read_settings);
        loading = findViewById(R.id.read_loading);
        title = findViewById(R.id.read_title);
        pageNumber = findViewById(R.id.page_number);
        errorView = findViewById(R.id.read_error);
        prevChapter = findViewById(R.id.prev_chapter);
        nextChapter = findViewById(R.id.next_chapter);

        findViewById(R.id.read_menu).setOnClickListener(new ReadMenuClickListener(this));
        findViewById(R.id.next_page).setOnClickListener(new NextPageClickListener(pageController));
        findViewById(R.id.prev_page).setOnClickListener(new PrevPageClickListener(pageController));
        // Six controls share one listener type, so whatever handles them must tell them apart by
        // view id, as onControlClick does.
        for (int id : new int[]{R.id.prev_chapter, R.id.next_chapter, R.id.chapter_list, R.id.chapter_comments,
                R.id.scroll_mode, R.id.read_error}) {
            findViewById(id).setOnClickListener(new ReadControlClickListener(this));
        }
        ((SwitchCompat) findViewById(R.id.keep_screen_on)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.right_to_left)).setOnCheckedChangeListener(this);

        // Posting defers the first load until after onCreate returns; it then runs on the main
        // thread with the pages view attached.
        pagesView.post(new ReadRefreshRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // presenter must have been set by now, since it is dereferenced without a check.
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * A tap on the picture shows or hides the menu bars; the settings close with them.
     */
    public static void onReadClick(ActivityRead activity, View view) {
        // Only the top bar's visibility decides the new state, and the bottom bar copies it, so
        // the two bars move together; the settings panel is hidden on every tap.
        int shown = activity.topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        activity.topBar.setVisibility(shown);
        activity.bottomBar.setVisibility(shown);
        activity.settings.setVisibility(View.GONE);
    }

    public static void onMenuClick(ActivityRead activity, View view) {
        // Toggles only the settings panel and leaves the bars as they are.
        activity.settings.setVisibility(activity.settings.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void onControlClick(ActivityRead activity, View view) {
        int id = view.getId();
        if (id == R.id.prev_chapter) {
            activity.openPrevChapter();
        } else if (id == R.id.next_chapter) {
            activity.openNextChapter();
        } else if (id == R.id.chapter_list) {
            Intent intent = new Intent(activity, BookChapterActivity.class);
            intent.putExtra("book_id", activity.bookId);
            intent.putExtra("chapter_id", activity.chapterId);
            activity.startActivity(intent);
        } else if (id == R.id.chapter_comments) {
            Intent intent = new Intent(activity, ChapterCommentListActivity.class);
            intent.putExtra("book_id", activity.bookId);
            intent.putExtra("chapter_id", activity.chapterId);
            activity.startActivity(intent);
        } else if (id == R.id.scroll_mode) {
            Intent intent = new Intent(activity, ContentViewActivity.class);
            // The full intent extras carry the book details over to the scrolling reader.
            // chapter_id is then overwritten with the chapter now shown, which may differ from the
            // one this reader was opened with.
            intent.putExtras(activity.getIntent());
            intent.putExtra("chapter_id", activity.chapterId);
            activity.startActivity(intent);
        } else if (id == R.id.read_error) {
            // Runs the same refresh runnable that onCreate posts, here at once on the click.
            new ReadRefreshRunnable(activity).run();
        }
    }

    /**
     * The first setting keeps the screen on while reading.
     */
    public static void onKeepScreenOnToggle(ActivityRead activity, Boolean on) {
        // FLAG_KEEP_SCREEN_ON holds only while this window is visible, so the choice ends with the
        // activity.
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The second setting turns the pages from right to left, as manga are read.
     */
    public static void onRightToLeftToggle(ActivityRead activity, Boolean rightToLeft) {
        // Reversing the horizontal layout puts page 0 at the right edge. Page indices and the next
        // and prev buttons still count upward, so next moves leftward on screen.
        activity.pageController.layoutManager.setReverseLayout(rightToLeft);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only the two switches set up in onCreate register this listener, so any id other than
        // keep_screen_on is right_to_left.
        if (button.getId() == R.id.keep_screen_on) {
            new KeepScreenOnConsumer(this).accept(checked);
        } else {
            new RightToLeftConsumer(this).accept(checked);
        }
    }

    void openNextChapter() {
        if (content == null || content.getInfo().getNext() == null) {
            ToastUtils.getInstance().showShortToast(R.string.read_last_chapter);
            return;
        }
        // NEXT makes handleData start the new chapter at page 0.
        loadChapter(content.getInfo().getNext().getId(), NEXT);
    }

    void openPrevChapter() {
        // PREV makes handleData open the previous chapter on its last page.
        if (content == null || content.getInfo().getPrev() == null) {
            ToastUtils.getInstance().showShortToast(R.string.read_first_chapter);
            return;
        }
        loadChapter(content.getInfo().getPrev().getId(), PREV);
    }

    /**
     * A downloaded chapter opens from its stored record and files, without a request.
     */
    private void loadChapter(String id, int type) {
        // Stored before loading so that handleRefresh retries this same chapter with the same type
        // if the load fails; the old error is cleared for the new attempt.
        chapterId = id;
        loadType = type;
        errorView.setVisibility(View.GONE);
        ChapterInfoRealmEntity download = RealmRepository.getInstance().queryChapterInfo(bookId, id);
        // Only status 3, a finished download, skips the request; a waiting or half-downloaded
        // chapter is fetched over the network.
        if (download != null && download.getStatus() == 3) {
            // This is called on the main thread, where runOnUiThread in showNewContent runs the
            // data at once.
            showNewContent(downloadedContent(download));
            return;
        }
        presenter.requestChapter(id, type);
    }

    /**
     * The chapter as its download stored it: title, previous and next chapter.
     */
    private static NewContentResponseEntity downloadedContent(ChapterInfoRealmEntity download) {
        // The content built here carries no picture list; handleData takes a downloaded chapter's
        // pages from its stored picture rows.
        NewContentResponseEntity.InfoBean info = new NewContentResponseEntity.InfoBean();
        info.setId(download.getChapterId());
        info.setTitle(download.getChapterName());
        // A null stored id leaves prev or next unset. That disables the matching chapter button
        // and makes openPrevChapter or openNextChapter toast.
        if (download.getPreId() != null) {
            info.setPrev(new NewContentResponseEntity.InfoBean.PrevBean());
            info.getPrev().setId(download.getPreId());
        }
        if (download.getNextId() != null) {
            info.setNext(new NewContentResponseEntity.InfoBean.NextBean());
            info.getNext().setId(download.getNextId());
        }
        NewContentResponseEntity content = new NewContentResponseEntity();
        content.setInfo(info);
        return content;
    }

    /**
     * The page shown is kept as the chapter's read position.
     */
    void onPageShown(int position, int count) {
        // The label is 1-based while the stored position is 0-based: position 4 of 12 shows page 5
        // of 12 and saves 4.
        pageNumber.setText(getString(R.string.read_page_number, position + 1, count));
        // Called for every settled page and every jump, so the saved position follows the reader
        // page by page.
        RealmRepository.getInstance().saveLatestReadPosition(bookId, chapterId, position);
    }

    @Override
    public void setPresenter(ContentZoomablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        // The message is placed into the read_error format; the same view serves as a retry button
        // in onControlClick.
        errorView.setText(getString(R.string.read_error, message));
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNewContent(NewContentResponseEntity chapterInfo) {
        // runOnUiThread runs at once when already on the main thread and queues otherwise, so
        // callers on any thread can use it.
        runOnUiThread(new ReadDataRunnable(this, chapterInfo));
    }

    @Override
    public void onBaseResponse(BaseHttpResponseEntity baseHttpResponseEntity) {
        // Shows the server's error_msg, whichever request the response belongs to.
        ToastUtils.getInstance().showShortMessage(baseHttpResponseEntity.getError_msg());
    }

    /**
     * The page reader asks for no book list.
     */
    @Override
    public void showBookList(BookListEntity eliteLoveBookListEntity) {
    }

    public static class ResultCallback {
        /**
         * Shows a loaded chapter, from the files of its download if it has one, and keeps it as
         * read and as the book's history row.
         */
        public static void handleData(ActivityRead activity, Object data) {
            activity.setLoading(false);
            // Only a NewContentResponseEntity is accepted; the cast throws ClassCastException for
            // anything else.
            activity.content = (NewContentResponseEntity) data;
            NewContentResponseEntity.InfoBean info = activity.content.getInfo();
            // The id comes from the response rather than the request, and the picture lookup and
            // read records below use it.
            activity.chapterId = info.getId();
            activity.title.setText(info.getTitle());
            // A missing neighbour disables its chapter button.
            activity.prevChapter.setEnabled(info.getPrev() != null);
            activity.nextChapter.setEnabled(info.getNext() != null);

            List<String> pictures = new ArrayList<>();
            // Downloaded picture paths take priority over the response's URLs; the response list
            // is read only when no picture rows are stored for this chapter.
            RealmResults<DownloadPicUrlEntity> downloaded = RealmRepository.getInstance().queryDownloadPics(activity.bookId, activity.chapterId);
            for (DownloadPicUrlEntity picture : downloaded) {
                pictures.add(picture.getPath());
            }
            if (pictures.isEmpty()) {
                for (PicEntity picture : info.getPic_list()) {
                    pictures.add(picture.getPic_path());
                }
            }
            activity.pageController.setPages(pictures);
            // Written each time a chapter is shown, including every retry and every reopen.
            saveReadRecords(activity, activity.bookId, activity.chapterId, info.getTitle());

            int position = 0;
            // The starting page depends on loadType. PREV opens on the last page, so 12 pictures
            // give index 11, and NEXT stays at 0. OPEN uses the position extra, or the saved
            // position when that extra is absent and reads -1. An out-of-range value is clamped
            // later by showPage.
            if (activity.loadType == PREV) {
                position = pictures.size() - 1;
            } else if (activity.loadType == OPEN) {
                position = activity.getIntent().getIntExtra("position", -1);
                if (position < 0) {
                    position = RealmRepository.getInstance().getLatestReadPosition(activity.bookId, activity.chapterId);
                }
            }
            // Posted to the pages view's queue so the jump runs after this method returns, when
            // the view has taken the new pages.
            activity.findViewById(R.id.read_pages).post(new ReadPositionRunnable(activity, position));
        }

        /**
         * (Re)loads the chapter being read.
         */
        public static void handleRefresh(ActivityRead activity) {
            // Uses the current chapterId and loadType, so a retry after an error repeats the
            // failed load exactly.
            activity.loadChapter(activity.chapterId, activity.loadType);
        }
    }

    public static class PositionCallback {
        public static void handlePosition(ActivityRead activity, int position) {
            // showPage clamps the position to the chapter and then saves it through onPageShown.
            activity.pageController.showPage(position);
        }
    }

    /**
     * Keeps the chapter as read and as its book's history row (one row per book, pointing at the
     * chapter read last), with the book's details from the reader's extras.
     */
    public static void saveReadRecords(Activity reader, String bookId, String chapterId, String chapterTitle) {
        // Each call saves a fresh read row stamped with the current time.
        ReadedRealmEntity read = new ReadedRealmEntity();
        read.setChapterId(chapterId);
        read.setBookId(bookId);
        read.setTimestamp(System.currentTimeMillis());
        RealmRepository.getInstance().saveReaded(read);

        Intent extras = reader.getIntent();
        HistoryEntity history = new HistoryEntity();
        history.setId(bookId);
        history.setLang(SharedPrefs.getInstance().getString2("language"));
        history.setBook_id(bookId);
        history.setChapter_id(chapterId);
        history.setName(extras.getStringExtra("name"));
        history.setAuthor(extras.getStringExtra("author"));
        history.setCover(extras.getStringExtra("cover"));
        history.setTitle(chapterTitle);
        history.setBook_url(extras.getStringExtra("book_url"));
        history.setCopy_limit(extras.getStringExtra("copy_limit"));
        // show_ads falls back to 0 when its extra is absent; the string extras fall back to null.
        history.setShow_ads(extras.getIntExtra("show_ads", 0));
        // Locale.US keeps the timestamp in ASCII digits whatever the device locale is.
        history.setAdd_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        RealmRepository.getInstance().saveHistory(history);
    }
}
