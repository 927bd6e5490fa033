/*
 * Shows one chapter comment and its replies in a list that the helper adapter fills twenty replies
 * at a time, with a bar for replying. onCreate reads the intent extras first, then creates the
 * presenter, which attaches itself through accept. It then wires the helper and the views and
 * requests the first page. Presenter results are posted with runOnUiThread before they touch any
 * view. A successful reply, like or comment posts a refresh runnable, and a successful delete also
 * closes the screen.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.login.ActivityLogin;
import com.modyolo.nine.R;

/**
 * One chapter comment (extras book_id, chapter_id, cmt_id) with its replies, page by page, and a
 * bar to reply; the row actions are in CommentDetailViewHelper.
 */
public class ChapterCommentDetailActivity extends BaseActivity implements CommentDetailView {
    /**
     * Replies requested per page. The helper compares each page's size with this value, so a page
     * of exactly 20 shows a "more" row and a page of 7 does not.
     */
    static final int PAGE_SIZE = 20;

    CommentDetailPresenter presenter;
    String bookId;
    String chapterId;
    String cmtId;
    EditText input;
    RecyclerView list;
    private SwipeRefreshLayout refreshLayout;
    private CommentDetailViewHelper helper;
    /**
     * Page of replies last requested, starting at 1. handleReplies passes page == 1 to decide
     * whether the list is replaced or appended to.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_comment_detail);
        bookId = getIntent().getStringExtra("book_id");
        chapterId = getIntent().getStringExtra("chapter_id");
        cmtId = getIntent().getStringExtra("cmt_id");
        // Must run before refreshDetail below, because the presenter's constructor calls accept,
        // and that is what sets the presenter field used there.
        new CommentDetailPresenterImpl(this);
        helper = new CommentDetailViewHelper(this);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.chapter_comment_detail_title);
        }
        toolbar.setOnClickListener(new CommentDetailTopClickListener(helper));
        list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(helper);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this::refreshDetail);
        input = findViewById(R.id.reply_input);
        findViewById(R.id.reply_send).setOnClickListener(new CommentDetailSendClickListener(helper));
        refreshDetail();
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view, so replies that arrive after the screen is gone are
        // dropped.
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
     * Loads the comment and the first page of its replies again.
     */
    public void refreshDetail() {
        page = 1;
        refreshLayout.setRefreshing(true);
        presenter.loadReplies(chapterId, cmtId, page, PAGE_SIZE);
    }

    void loadMore() {
        // Requests the next page. Its replies are appended because page is no longer 1 when they
        // are handled.
        page++;
        refreshLayout.setRefreshing(true);
        presenter.loadReplies(chapterId, cmtId, page, PAGE_SIZE);
    }

    public void handleReplies(EntityResponseCommentReply entity) {
        refreshLayout.setRefreshing(false);
        // Compares the server code with the literal success. Any other code, null included, shows
        // the server's message instead.
        if ("success".equals(entity.getError_code())) {
            helper.show(entity.getCmt(), entity.getList(), page == 1);
        } else {
            ToastUtils.getInstance().showShortMessage(entity.getError_msg());
        }
    }

    /**
     * Whether a user is signed in; if not, the login screen is opened.
     */
    boolean signedIn() {
        // The stored token is the only sign-in test, and an empty or null token counts as signed
        // out.
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            startActivity(new Intent(this, ActivityLogin.class));
            return false;
        }
        return true;
    }

    /**
     * The delete dialog's confirm button.
     */
    public void onDialogItemClick(DialogInterface dialog, int which) {
        presenter.deleteComment(bookId, cmtId);
    }

    public static void onCancelDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void handleDeleteResult(BaseHttpResponseEntity response) {
        if ("success".equals(response.getError_code())) {
            ToastUtils.getInstance().showShortToast(R.string.chapter_comment_deleted);
        } else {
            ToastUtils.getInstance().showShortMessage(response.getError_msg());
        }
    }

    @Override
    public void accept(CommentDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showReplies(EntityResponseCommentReply entity, String error, boolean isNetworkError) {
        // A null entity means a network or server error, so only the message is shown, and
        // showMessage also stops the refreshing spinner.
        if (entity == null) {
            showMessage(error);
        } else {
            runOnUiThread(new CommentDetailReplyRunnable(this, entity));
        }
    }

    @Override
    public void showCommentResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        refreshOrShow(entity, error);
    }

    @Override
    public void showReplyResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        refreshOrShow(entity, error);
    }

    @Override
    public void showLikeResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        refreshOrShow(entity, error);
    }

    /**
     * A deleted comment closes the thread.
     */
    @Override
    public void showDeleteResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        if (entity == null) {
            showMessage(error);
            return;
        }
        // The result runnable is posted first and finish second on success, so on the UI thread
        // the result is handled before the screen closes.
        runOnUiThread(new CommentDetailDeleteRunnable(entity));
        if ("success".equals(entity.getError_code())) {
            runOnUiThread(this::finish);
        }
    }

    private void refreshOrShow(BaseHttpResponseEntity entity, String error) {
        // Shared by the comment, reply and like results. Success posts a refresh runnable. Failure
        // shows the request's error, or the server's message when the server answered.
        if (entity != null && "success".equals(entity.getError_code())) {
            runOnUiThread(new CommentDetailRefreshRunnable(this));
        } else {
            showMessage(entity == null ? error : entity.getError_msg());
        }
    }

    private void showMessage(String message) {
        // Posted to the UI thread because presenter callbacks call this. It also stops the spinner
        // started by refreshDetail or loadMore.
        runOnUiThread(() -> {
            refreshLayout.setRefreshing(false);
            ToastUtils.getInstance().showShortMessage(message);
        });
    }
}
