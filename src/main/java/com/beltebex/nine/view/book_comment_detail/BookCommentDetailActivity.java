package com.beltebex.nine.view.book_comment_detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;
import com.beltebex.nine.entity.common.CommentNoBookEntity;
import com.beltebex.nine.entity.common.CommentReplyEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.ImageClickEntity;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.image.ImageDetailActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.person_page.PersonPageActivity;
import com.modyolo.nine.R;

import java.util.ArrayList;

import app.ads.AdController;
import app.ads.NativeAdManager;

/**
 * One book comment with its replies (extras "book_id" and "cmt_id"). The list starts with the
 * comment; replies come 20 to a page. Like, reply, delete and report need a signed-in user.
 */
public class BookCommentDetailActivity extends BaseActivity implements CommentDetailView,
        CommentDetailActions.CommentActionListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdController.AdListener {

    private CommentDetailPresenter presenter;
    private CommentDetailActions adapter;
    private final ArrayList<Object> items = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private EditText replyInput;

    private String bookId;
    private String cmtId;
    private int page = 1;
    private boolean loadingMore = false;
    /** Set when a reply was sent, so updateUi empties the input once it is answered. */
    private boolean replying = false;
    /** Set when the comment was deleted, so updateUi closes the screen. */
    private boolean deleted = false;
    /** The message of the last failed page request, shown by handleReplyResponse. */
    private String errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_detail);
        new CommentDetailPresenterImpl(this);
        bookId = getIntent().getStringExtra("book_id");
        cmtId = getIntent().getStringExtra("cmt_id");

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.comment_detail_title);
        }
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        replyInput = findViewById(R.id.reply_input);
        findViewById(R.id.reply_send).setOnClickListener(this);

        items.add(new EntityLoading());
        adapter = new CommentDetailActions(items, this);
        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is asked for when scrolling stops on the load-more row.
                int last = layoutManager.findLastVisibleItemPosition();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || loadingMore || last < 0 || last >= items.size()
                        || !(items.get(last) instanceof EntityLoadMore)) {
                    return;
                }
                loadingMore = true;
                page++;
                presenter.loadReplies(bookId, String.valueOf(page), Integer.parseInt(cmtId), 0);
            }
        });
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadFirstPage() {
        page = 1;
        refreshLayout.setRefreshing(true);
        presenter.loadReplies(bookId, "1", Integer.parseInt(cmtId), 0);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /** Opens the login screen and answers false when nobody is signed in. */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            startActivity(new Intent(this, ActivityLogin.class));
            return false;
        }
        return true;
    }

    /** The send button: posts the input as a reply to the comment. */
    @Override
    public void onClick(View v) {
        String content = replyInput.getText().toString().trim();
        if (TextUtils.isEmpty(content) || !checkLogin()) {
            return;
        }
        replying = true;
        presenter.postReply(cmtId, content);
    }

    private void replyTo(String userName) {
        if (checkLogin()) {
            replyInput.setHint(getString(R.string.reply_to, userName));
            replyInput.requestFocus();
        }
    }

    private void openUserPage(String userId, String userName, String headImage, int isVip) {
        Intent intent = new Intent(this, PersonPageActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("head_image", headImage);
        intent.putExtra("user_name", userName);
        intent.putExtra("is_vip", isVip);
        startActivity(intent);
    }

    @Override
    public void accept(CommentDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReplyListLoaded(EntityResponseCommentReply entity, String message, boolean isNetworkError) {
        errorMessage = message;
        runOnUiThread(new ShowReplyRunnable(this, entity));
    }

    /** The answer to a posted reply. */
    @Override
    public void onReplyPostResult(BaseHttpResponseEntity response, String message, boolean isNetworkError) {
        if (response != null && "success".equals(response.getError_code())) {
            runOnUiThread(new ActivityRunnable(this));
        } else {
            replying = false;
            runOnUiThread(new ResponseRunnable(response));
        }
    }

    @Override
    public void onLikeResult(BaseHttpResponseEntity response, String message, boolean isNetworkError) {
        if (response != null && "success".equals(response.getError_code())) {
            runOnUiThread(new ActivityRunnable(this));
        } else {
            runOnUiThread(new ResponseRunnable(response));
        }
    }

    @Override
    public void onDeleteResult(BaseHttpResponseEntity response, String message, boolean isNetworkError) {
        if (response != null && "success".equals(response.getError_code())) {
            deleted = true;
            runOnUiThread(new ActivityRunnable(this));
        } else {
            runOnUiThread(new ResponseRunnable(response));
        }
    }

    @Override
    public void onReportResult(BaseHttpResponseEntity response, String message, boolean isNetworkError) {
        runOnUiThread(new ResponseRunnable(response));
    }

    /**
     * After a successful change: a deleted comment closes the screen; otherwise the sent reply
     * leaves the input and the comment and its replies are loaded again as the server has them.
     */
    void updateUi() {
        if (deleted) {
            finish();
            return;
        }
        if (replying) {
            replying = false;
            replyInput.setText("");
        }
        loadFirstPage();
    }

    /** A report's answer, or a like, reply or delete that failed. */
    static void handleHttpResponse(BaseHttpResponseEntity response) {
        if (response == null) {
            ToastUtils.getInstance().showShortToast(R.string.server_exception);
        } else if ("success".equals(response.getError_code())) {
            ToastUtils.getInstance().showShortToast(R.string.comment_report_sent);
        } else {
            ToastUtils.getInstance().showShortMessage(response.getError_msg());
        }
    }

    /**
     * Page one puts the comment first; later pages are added after the replies shown. A failed
     * first page leaves the reload row, a failed later page is asked for again on the next scroll.
     */
    void handleReplyResponse(EntityResponseCommentReply reply) {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (reply == null || !"success".equals(reply.getError_code())) {
            ToastUtils.getInstance().showShortMessage(reply == null ? errorMessage : reply.getError_msg());
            if (page == 1) {
                items.clear();
                items.add(new EntityReload());
                adapter.notifyDataSetChanged();
            } else {
                page--;
            }
            return;
        }
        if (page == 1) {
            items.clear();
            items.add(reply.getCmt());
            NativeAdManager.INSTANCE.loadAd(this, 1);
        } else if (items.get(items.size() - 1) instanceof EntityLoadMore) {
            items.remove(items.size() - 1);
        }
        items.addAll(reply.getList());
        if (page == 1 && reply.getList().isEmpty()) {
            items.add(new EntityNoData());
        } else if (reply.getList().size() < 20) {
            items.add(new EntityNoMore());
        } else {
            items.add(new EntityLoadMore());
        }
        adapter.notifyDataSetChanged();
    }

    /** A native ad goes after the comment. */
    @Override
    public void onAdLoaded(Object ad, int position) {
        if (position < items.size()) {
            items.add(position, ad);
            adapter.notifyItemInserted(position);
        }
    }

    @Override
    public void onAdLoadFailed() {
    }

    /** The delete dialog's button. */
    void onConfirmDialogClick(DialogInterface dialog, int which) {
        presenter.deleteComment(bookId, cmtId);
    }

    static void onSharedDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onUserInfoClicked(UserInfo bean) {
        openUserPage(bean.getUser_id(), bean.getUser_name(), bean.getHead_pic() + "?t=" + bean.getPic_time(), bean.getIs_vip());
    }

    /** The reload button of the no-network row. */
    @Override
    public void onReloadClicked() {
        items.clear();
        items.add(new EntityLoading());
        adapter.notifyDataSetChanged();
        loadFirstPage();
    }

    /** A tap on a reply: answer its writer. */
    @Override
    public void onReplyUserClicked(String id, String name) {
        replyTo(name);
    }

    /** A long press on one's own reply copies its text. */
    @Override
    public void onReplyLongClicked(CommentReplyEntity bean) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, bean.getContent()));
        ToastUtils.getInstance().showShortToast(R.string.comment_copied);
    }

    /** The report icon of a reply. */
    @Override
    public void onReplyReportClicked(CommentReplyEntity bean) {
        if (checkLogin()) {
            presenter.reportComment(bookId, cmtId, bean.getContent());
        }
    }

    /** A tap on the comment: its writer may delete it, anyone else answers it. */
    @Override
    public void onCommentClicked(CommentNoBookEntity bean) {
        if (!bean.getUser().getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"))) {
            replyTo(bean.getUser().getUser_name());
        } else if (checkLogin()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.comment_delete_confirm)
                    .setPositiveButton(R.string.comment_delete, new ConfirmDialogClickListener(this))
                    .setNegativeButton(R.string.comment_cancel, SharedDialogClickListener.INSTANCE)
                    .show();
        }
    }

    /** The comment is liked once; a liked comment stays as it is. */
    @Override
    public void onLikeClicked(int position) {
        if (checkLogin() && !((CommentNoBookEntity) items.get(position)).is_liked()) {
            presenter.likeComment(cmtId, bookId);
        }
    }

    @Override
    public void onImageClicked(FileInfo bean) {
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(bean);
        ImageClickEntity imageClickEntity = new ImageClickEntity();
        imageClickEntity.setIndex(0);
        imageClickEntity.setFileInfoArrayList(files);
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putExtra("imageInfo", imageClickEntity);
        startActivity(intent);
    }

    /** A tap on the user name at the start of a reply (see ReplyTextFormatter). */
    @Override
    public void onReplyUserNameClicked(String userId, String userName, String headImage, int isVip) {
        openUserPage(userId, userName, headImage, isVip);
    }
}
