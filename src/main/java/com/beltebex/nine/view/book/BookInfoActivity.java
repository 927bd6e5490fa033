/*
 * Loads one book through the presenter. onBookInfoLoaded fills the header, the genre tags and the
 * follow button, then hands the entity to the three parts in order: config, comments, elite.
 * Follow and unfollow answers go through onFollowAnswer, which records the error and whether the
 * state changed in volatile fields, then moves the resulting state to the main thread with RxJava.
 * There, handleBooleanResult redraws the button, shows the error once and tells the bookshelf to
 * reload after a change. A published review, reported through onActivityResult, makes the comments
 * part reload.
 */
package com.beltebex.nine.view.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.book.BookInfoResponseEntity;
import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelf;
import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.author_books.AuthorBooksActivity;
import com.beltebex.nine.view.book.config.ConfigPresenterImpl;
import com.beltebex.nine.view.book.comments.CommentDetailActions;
import com.beltebex.nine.view.book.elite.EliteBackClickListener;
import com.beltebex.nine.view.book.elite.EliteClickHandler;
import com.beltebex.nine.view.book.elite.EliteTagClickListener;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.widget.flow.tag.TagFlowLayout;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * A book's page (extra "book_id"; "from" = "comment" brings its comments into view): the book's info, follow and
 * unfollow (heard by the bookshelf), and its parts in the packages config (chapters and reading), comments and elite
 * ("readers also like"). The parts get the loaded book through ResultHandler.
 */
public class BookInfoActivity extends BaseActivity implements BookInfoView, View.OnClickListener {

    /**
     * A part of the page that takes a result (the loaded book) once it is there.
     */
    public interface ResultHandler {
        /**
         * Called with the loaded BookInfoResponseEntity; the comments part also gets it again
         * after a review is published.
         */
        void deliverResult(Object result);
    }

    private BookInfoPresenter presenter;
    private String bookId;
    private BookInfoResponseEntity bookInfo;
    /**
     * The state the follow button shows; a failed answer re-sends this value, so the button stays
     * as it was.
     */
    private boolean followed;
    /**
     * The error of the last follow or unfollow, shown with its result.
     */
    private volatile String followMessage;
    /**
     * True only after a successful follow or unfollow. handleBooleanResult clears it after posting
     * the bookshelf event, so the event goes out once per change; volatile makes the write in
     * onFollowAnswer visible to the main thread's read.
     */
    private volatile boolean followChanged;

    private NestedScrollView scrollView;
    private View contentView;
    private TextView errorView;
    private TextView followView;
    private CommentDetailActions commentPart;
    /**
     * Filled in onCreate in the order config, comments, elite, and each part gets the loaded book
     * in that order.
     */
    private ResultHandler[] parts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(EliteBackClickListener.INSTANCE);
        bookId = getIntent().getStringExtra("book_id");
        scrollView = findViewById(R.id.book_scroll);
        contentView = findViewById(R.id.book_content);
        errorView = findViewById(R.id.book_error);
        followView = findViewById(R.id.book_follow);
        findViewById(R.id.book_author).setOnClickListener(this);
        ((TagFlowLayout) findViewById(R.id.book_category)).setOnTagClickListener(EliteTagClickListener.INSTANCE);

        // The presenter field is filled through accept; the load call at the end of onCreate needs
        // it.
        new BookInfoPresenterImpl(this);
        commentPart = new CommentDetailActions(this, bookId);
        // The parts exist before the load starts, so a loaded answer finds the array filled.
        parts = new ResultHandler[]{new ConfigPresenterImpl(this), commentPart, new EliteClickHandler(this)};
        presenter.loadBookInfo(bookId);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // The comments part has its own cleanup.
        commentPart.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A review was published: the comments part reloads.
        if (requestCode == CommentDetailActions.REQUEST_COMMENT && resultCode == RESULT_OK && bookInfo != null) {
            // bookInfo is set only by a successful load, so a review published before that
            // triggers nothing.
            commentPart.deliverResult(bookInfo);
        }
    }

    /**
     * The author's name opens the author's books.
     */
    @Override
    public void onClick(View v) {
        // Before a successful load there is no author to show, so the click is ignored.
        if (bookInfo != null) {
            Intent intent = new Intent(this, AuthorBooksActivity.class);
            intent.putExtra("author", bookInfo.getInfo().getAuthor());
            startActivity(intent);
        }
    }

    @Override
    public void accept(BookInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBookInfo(BookInfoResponseEntity entity, String errorMessage, boolean isNetworkError) {
        runOnUiThread(new BookInfoLoadTask(this, entity, errorMessage));
    }

    @Override
    public void showFollowResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError) {
        // true is the state a successful follow leads to; unfollow passes false.
        onFollowAnswer(entity, errorMessage, true);
    }

    @Override
    public void showUnfollowResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError) {
        onFollowAnswer(entity, errorMessage, false);
    }

    /**
     * The follow state after an answer goes to the UI thread as a Boolean; an error keeps the state and is shown.
     */
    private void onFollowAnswer(BaseHttpResponseEntity entity, String errorMessage, boolean follow) {
        boolean ok = entity != null && "success".equals(entity.getError_code());
        // No message on success; otherwise the server's error_msg or, when there is no entity, the
        // passed error.
        followMessage = ok ? null : entity == null ? errorMessage : entity.getError_msg();
        followChanged = ok;
        // Success emits the target state and failure emits the current one. A successful follow
        // gives true; an unfollow that fails while followed gives true again, together with the
        // error toast.
        Observable.just(ok ? follow : followed).observeOn(AndroidSchedulers.mainThread()).subscribe(new BookInfoBooleanConsumer(this));
    }

    /**
     * Shows the follow state; after a change the bookshelf reloads from the server.
     */
    public void handleBooleanResult(Boolean followed) {
        this.followed = followed;
        // The button offers the opposite action, so it reads unfollow while the book is followed.
        followView.setText(followed ? R.string.book_unfollow : R.string.book_follow);
        if (followMessage != null) {
            ToastUtils.getInstance().showShortMessage(followMessage);
            // Cleared so the message is shown only once.
            followMessage = null;
        }
        if (followChanged) {
            followChanged = false;
            EventBus.getDefault().post(new EventBusRefreshBookshelf(false));
        }
    }

    /**
     * The loaded book, or the error in place of the page.
     */
    public void onBookInfoLoaded(BookInfoResponseEntity entity, String errorMessage) {
        // A null entity or a code other than "success" replaces the page with the error text,
        // which is also shown as a toast.
        if (entity == null || !"success".equals(entity.getError_code())) {
            String message = entity == null ? errorMessage : entity.getError_msg();
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(message);
            ToastUtils.getInstance().showShortMessage(message);
            return;
        }
        // Stored only on success; onClick and onActivityResult test it for null.
        bookInfo = entity;
        BookInfo info = entity.getInfo();
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(info.getName());
        }
        Glide.with(this).load(info.getCover()).into((ImageView) findViewById(R.id.book_cover));
        ((TextView) findViewById(R.id.book_name)).setText(info.getName());
        ((TextView) findViewById(R.id.book_author)).setText(info.getAuthor());
        // the genres as tags, each with its id
        TagFlowLayout tags = findViewById(R.id.book_category);
        tags.removeAllViews();
        // Ids and names are paired by position: "3,8" with "Fantasy,Horror" gives a Fantasy tag
        // tagged "3" and a Horror tag tagged "8".
        String[] genreIds = info.getCategory_id().split(",");
        String[] genres = info.getCategory_str().split(",");
        for (int i = 0; i < genres.length; i++) {
            TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_tag, tags, false);
            tag.setText(genres[i]);
            tag.setTag(genreIds[i]);
            tags.addView(tag);
        }
        ((TextView) findViewById(R.id.book_rate)).setText(getString(R.string.book_rate, info.getRate_star(), info.getAll_views()));
        ((TextView) findViewById(R.id.book_intro)).setText(info.getIntro());
        // Redraws the follow button from the server's flag and shows any pending follow message.
        handleBooleanResult(entity.is_follow());
        for (ResultHandler part : parts) {
            // Each part is posted to the scroll view's message queue, so it runs on the main
            // thread after this method returns, in array order.
            scrollView.post(new BookInfoDeferredRun(part, entity));
        }
    }

    /**
     * Brings the comments into view when the page was opened from a comment.
     */
    public void showCommentsIfFromComment() {
        if ("comment".equals(getIntent().getStringExtra("from"))) {
            // The comment list's top offset is the scroll target.
            scrollView.scrollTo(0, findViewById(R.id.comment_list).getTop());
        }
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * True when signed in; otherwise the login screen opens.
     */
    public boolean checkLogin() {
        // A missing or empty token under "key_token" counts as signed out.
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            startActivity(new Intent(this, ActivityLogin.class));
            return false;
        }
        return true;
    }

    public void follow() {
        // Both follow and unfollow send only the book id taken from the intent; the caller chooses
        // which one to call.
        presenter.follow(bookId);
    }

    public void unfollow() {
        presenter.unfollow(bookId);
    }
}
