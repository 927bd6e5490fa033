/*
 * Lists a person's book comments 20 at a time, appending the next page when the list comes to rest
 * on the load-more row. The fragment keeps the current page number and a loading flag: load sets
 * both, and the presenter's answer is moved to the UI thread and merged by onComments, which
 * clears the flag. Taps open a comment's detail, its book or its image. The like toggle updates
 * the row at once and sends the request without waiting.
 */
package com.beltebex.nine.view.person_page.comments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.ImageClickEntity;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.entity.person_page.EntityResponsePersonComments;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.book_comment_detail.BookCommentDetailActivity;
import com.beltebex.nine.view.hot_comment_list.HotCommentAdapter;
import com.beltebex.nine.view.image.ImageDetailActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * A person's book comments, 20 a page. A comment opens its detail page; like and unlike need a
 * signed-in user.
 */
public class CommentsFragment extends BaseFragment implements CommentsView, HotCommentAdapter.CommentClickListener {

    private CommentsPresenter presenter;
    private HotCommentAdapter adapter;
    /**
     * Shared with the adapter, which reads it; every change here is followed by a notify.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private String personId;
    /**
     * The page last asked for; onComments reads it to tell the first page from later ones.
     */
    private int page = 1;
    /**
     * True from a request until its answer, so scrolling cannot ask for a page twice.
     */
    private boolean loading = false;

    public static CommentsFragment newInstance(String personId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putString("person_id", personId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_person_list, container, false);
        personId = getArguments().getString("person_id");
        // onCreateView can run again on the same fragment after its view was destroyed, so the
        // list starts over with a single loading row.
        items.clear();
        items.add(new EntityLoading());
        adapter = new HotCommentAdapter(items, this);
        layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int last = layoutManager.findLastVisibleItemPosition();
                // Loads only when scrolling stops with the load-more row in view and nothing
                // pending; the bounds check keeps get from failing on a stale position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && last >= 0 && last < items.size()
                        && items.get(last) instanceof EntityLoadMore) {
                    load(page + 1);
                }
            }
        });
        // The constructor sets the presenter through accept, which load needs straight after.
        new CommentsPresenterImpl(this);
        load(1);
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        super.onDestroyView();
    }

    private void load(int page) {
        // The page is set before the answer comes, so a failed later page must step it back.
        this.page = page;
        loading = true;
        presenter.loadComments(personId, page, 20);
    }

    @Override
    public void accept(CommentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showComments(final EntityResponsePersonComments entity, final String msg, boolean error) {
        // A detached fragment has no activity to post to, so the answer is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onComments(entity, msg);
            }
        });
    }

    /** As on the home screen, the like shown is changed at the tap and the answer is not awaited. */
    @Override
    public void showLikeResult(BaseHttpResponseEntity entity, String msg, boolean error) {
    }

    @Override
    public void showUnlikeResult(BaseHttpResponseEntity entity, String msg, boolean error) {
    }

    /** A failed first page leaves the reload row; a failed later page is asked for again. */
    private void onComments(EntityResponsePersonComments entity, String msg) {
        loading = false;
        // A null entity carries the failure text in msg; a refusal from the server has its own
        // error_msg.
        if (entity == null || !"success".equals(entity.getError_code())) {
            ToastUtils.getInstance().showShortMessage(entity == null ? msg : entity.getError_msg());
            // Example: if asking for page 3 fails, page goes back to 2 and the load-more row
            // stays, so the next stop on it asks for page 3 again.
            if (page == 1) {
                items.clear();
                items.add(new EntityReload());
                adapter.notifyDataSetChanged();
            } else {
                page--;
            }
            return;
        }
        // Page one replaces everything, including the loading or reload row; a later page drops
        // the trailing load-more row before appending.
        if (page == 1) {
            items.clear();
        } else if (items.get(items.size() - 1) instanceof EntityLoadMore) {
            items.remove(items.size() - 1);
        }
        items.addAll(entity.getList());
        // An empty first page shows the no-data row; otherwise a page of 20 keeps a load-more row
        // and a shorter one, say 7, ends the list with no-more.
        if (page == 1 && entity.getList().isEmpty()) {
            items.add(new EntityNoData());
        } else {
            items.add(entity.getList().size() < 20 ? new EntityNoMore() : new EntityLoadMore());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentClick(CommentEntity comment) {
        Intent intent = new Intent(getActivity(), BookCommentDetailActivity.class);
        intent.putExtra("book_id", comment.getBook_id());
        intent.putExtra("cmt_id", comment.getCmt_id());
        startActivity(intent);
    }

    /** Every comment here is the person's own, whose page is open already. */
    @Override
    public void onUserClick(UserInfo user) {
    }

    @Override
    public void onBookClick(String bookId) {
        Intent intent = new Intent(getActivity(), BookInfoActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("from", "comment");
        startActivity(intent);
    }

    @Override
    public void onImageClick(FileInfo file) {
        // The image viewer takes a list and a start index, here a list of just this image at index
        // 0.
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(file);
        ImageClickEntity imageClickEntity = new ImageClickEntity();
        imageClickEntity.setIndex(0);
        imageClickEntity.setFileInfoArrayList(files);
        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
        intent.putExtra("imageInfo", imageClickEntity);
        startActivity(intent);
    }

    @Override
    public void onLikeClick(int position) {
        // Without a stored token the login screen opens and nothing changes.
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            startActivity(new Intent(getActivity(), ActivityLogin.class));
            return;
        }
        CommentEntity entity = (CommentEntity) items.get(position);
        // like_num must hold a whole number, since parseInt throws on anything else; "12" becomes
        // "13" on a like or "11" on an unlike.
        int likeNum = Integer.parseInt(entity.getLike_num());
        if (entity.is_liked()) {
            entity.setIs_liked(false);
            entity.setLike_num(String.valueOf(likeNum - 1));
            presenter.unlikeComment(entity.getCmt_id(), entity.getBook_id());
        } else {
            entity.setIs_liked(true);
            entity.setLike_num(String.valueOf(likeNum + 1));
            presenter.likeComment(entity.getCmt_id(), entity.getBook_id());
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onReload() {
        // Shows the loading row again and asks for page one, whose answer replaces it.
        items.clear();
        items.add(new EntityLoading());
        adapter.notifyDataSetChanged();
        load(1);
    }
}
