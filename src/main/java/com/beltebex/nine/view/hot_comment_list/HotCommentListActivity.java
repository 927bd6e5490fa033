/*
 * Shows the hot comments of all books from a list it shares with HotCommentAdapter. The list
 * starts with a loading placeholder, and onRefresh requests the first page. Swipe, start-up and
 * reload all come through onRefresh, which sets refreshing. Stopping a scroll on the load-more row
 * requests the next page with refreshing cleared. The presenter's answers are posted to the UI
 * thread as CommentUpdateRunnable, and updateComments then replaces or extends the rows and clears
 * loading. Likes change the row at once and send the request without waiting for its result.
 */
package com.beltebex.nine.view.hot_comment_list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentEntity;
import com.beltebex.nine.entity.common.CommentListEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.ImageClickEntity;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.book_comment_detail.BookCommentDetailActivity;
import com.beltebex.nine.view.image.ImageDetailActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.person_page.PersonPageActivity;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The hot comments of all books, 20 a page; the next page loads when scrolling stops on the
 * load-more row. A comment opens its detail page; like and unlike need a signed-in user.
 */
public class HotCommentListActivity extends BaseActivity implements HotCommentView,
        HotCommentAdapter.CommentClickListener, SwipeRefreshLayout.OnRefreshListener {

    private HotCommentPresenter presenter;
    private HotCommentAdapter adapter;
    /**
     * The adapter holds this same list. It is changed here and followed by a notify call.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /** True when the coming page replaces the list, false when it is added to it. */
    private boolean refreshing = true;
    /**
     * True while a request is out. It keeps scroll stops from firing a second page load and is
     * cleared in updateComments.
     */
    private boolean loading = false;
    /** The message of the last failure, shown by updateComments. */
    private String errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_comment_list);
        // The presenter registers through accept here, which onRefresh below depends on.
        new HotCommentPresenterImpl(this);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.hot_comment_title);
        }
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // The placeholder shows until the first answer replaces it.
        items.add(new EntityLoading());
        adapter = new HotCommentAdapter(items, this);
        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findLastVisibleItemPosition gives -1 when no row is visible, hence the bounds
                // check below.
                int last = layoutManager.findLastVisibleItemPosition();
                // Loads only after scrolling stops, no request is out, and the last visible row is
                // the load-more marker. For example, with 20 comments and the marker at index 20,
                // stopping with row 20 on screen starts the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && last >= 0 && last < items.size()
                        && items.get(last) instanceof EntityLoadMore) {
                    loading = true;
                    refreshing = false;
                    presenter.loadMoreComments(null, null);
                }
            }
        });
        onRefresh();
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

    @Override
    public void onRefresh() {
        // Marking a refresh as loading also blocks load-more until the first page arrives.
        loading = true;
        refreshing = true;
        refreshLayout.setRefreshing(true);
        presenter.loadComments(null, null);
    }

    @Override
    public void accept(HotCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showComments(CommentListEntity entity, String error, boolean isError) {
        runOnUiThread(new CommentUpdateRunnable(this, entity));
    }

    @Override
    public void showCommentsError(BaseHttpResponseEntity entity, String error, boolean isError) {
        // Stored before posting, so updateComments can toast it on the UI thread.
        errorMessage = error;
        runOnUiThread(new CommentUpdateRunnable(this, null));
    }

    /** As on the home screen, the like shown is changed at the tap and the answer is not awaited. */
    @Override
    public void showLikeResult(BaseHttpResponseEntity entity, String error, boolean isError) {
    }

    /**
     * A page (or null after a failure): the first page replaces the rows, a later one follows them.
     * A failed first page leaves the reload row; a failed later page keeps the load-more row.
     */
    void updateComments(CommentListEntity entity) {
        // Both outcomes end the request: the spinner stops and loading is cleared.
        refreshLayout.setRefreshing(false);
        loading = false;
        if (entity == null) {
            ToastUtils.getInstance().showShortMessage(errorMessage);
            // A failed refresh replaces all rows with the reload state. A failed later page keeps
            // the rows and the load-more marker, so the next scroll stop tries again.
            if (refreshing) {
                items.clear();
                items.add(new EntityReload());
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (refreshing) {
            items.clear();
        } else if (items.get(items.size() - 1) instanceof EntityLoadMore) {
            items.remove(items.size() - 1);
        }
        items.addAll(entity.getList());
        // A page shorter than 20 ends the list. For example, 13 rows add the no-more marker, while
        // exactly 20 add load-more. A last page of exactly 20 therefore costs one more request
        // that returns 0 rows and then adds no-more.
        items.add(entity.getList().size() < 20 ? new EntityNoMore() : new EntityLoadMore());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentClick(CommentEntity comment) {
        Intent intent = new Intent(this, BookCommentDetailActivity.class);
        intent.putExtra("book_id", comment.getBook_id());
        intent.putExtra("cmt_id", comment.getCmt_id());
        startActivity(intent);
    }

    @Override
    public void onUserClick(UserInfo user) {
        Intent intent = new Intent(this, PersonPageActivity.class);
        intent.putExtra("user_id", user.getUser_id());
        // Uses the same "?t=" picture URL that the adapter loads.
        intent.putExtra("head_image", user.getHead_pic() + "?t=" + user.getPic_time());
        intent.putExtra("user_name", user.getUser_name());
        intent.putExtra("is_vip", user.getIs_vip());
        startActivity(intent);
    }

    @Override
    public void onBookClick(String bookId) {
        Intent intent = new Intent(this, BookInfoActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("from", "comment");
        startActivity(intent);
    }

    @Override
    public void onImageClick(FileInfo file) {
        // The viewer gets a one-image list that opens at index 0.
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(file);
        ImageClickEntity imageClickEntity = new ImageClickEntity();
        imageClickEntity.setIndex(0);
        imageClickEntity.setFileInfoArrayList(files);
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putExtra("imageInfo", imageClickEntity);
        startActivity(intent);
    }

    /** Likes, or takes back the like of, the comment in that row. */
    @Override
    public void onLikeClick(int position) {
        // Without a stored token the login screen opens and the comment stays unchanged.
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            startActivity(new Intent(this, ActivityLogin.class));
            return;
        }
        CommentEntity entity = (CommentEntity) items.get(position);
        // The row flips right away. For example, a comment not yet liked with like_num "7" becomes
        // liked with "8", and 1 is sent. Unliking sends 0. The book and comment ids are parsed as
        // ints for the request.
        int likeNum = Integer.parseInt(entity.getLike_num());
        entity.setIs_liked(!entity.is_liked());
        entity.setLike_num(String.valueOf(entity.is_liked() ? likeNum + 1 : likeNum - 1));
        presenter.likeComment(entity.is_liked() ? 1 : 0, Integer.parseInt(entity.getBook_id()), Integer.parseInt(entity.getCmt_id()));
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onReload() {
        // Shows the loading placeholder, then refreshes, so the answer replaces it.
        items.clear();
        items.add(new EntityLoading());
        adapter.notifyDataSetChanged();
        onRefresh();
    }
}
