/*
 * Shows up to twenty comments of one chapter in a list sorted by the server in the order order()
 * returns, and lets the reader like, unlike, delete and open them. onCreateView builds the list,
 * creates the presenter and calls reload, which asks for the first page. The presenter's answers
 * arrive in the show methods, which move to the UI thread, replace items or reload, and refresh
 * the adapter. RowAdapter binds each comment and stores it in the clickable views' tags, and
 * onClick reads it back from there. presenter is non-null only from accept until onDestroyView,
 * and reload does nothing outside that span.
 */
package com.beltebex.nine.view.chapter_comment_list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentListNoBookEntity;
import com.beltebex.nine.entity.common.CommentNoBookEntity;
import com.beltebex.nine.entity.common.ImageClickEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.chapter_comment_detail.ChapterCommentDetailActivity;
import com.beltebex.nine.view.image.ImageDetailActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The first tab: a chapter's comments, most liked first. Each row can be liked or unliked, the
 * signed-in user's own rows deleted, and a tap opens the comment's replies.
 */
public class CommentListFirstFragment extends Fragment
    implements CommentListView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Only page 1 is ever requested, so at most this many comments are shown.
     */
    private static final int PAGE_SIZE = 20;

    private String bookId;
    private String chapterId;
    /**
     * Set through accept and cleared in onDestroyView, so a non-null value means the tab has a
     * view to update.
     */
    private CommentListPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Shared by the adapter, which draws it, and by onClick, which finds a row's position in it
     * with indexOf.
     */
    private final ArrayList<CommentNoBookEntity> items = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * The order the server sorts this tab by.
     */
    String order() {
        return "hot";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chapter_comment_list, container, false);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        emptyView = view.findViewById(R.id.no_data_title);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The presenter must exist before reload runs, because reload returns without loading
        // while presenter is still null.
        new CommentListPresenterImpl(this);
        reload();
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        // Clearing it makes later reload calls, such as one from a late like answer, return at
        // once instead of touching views that are gone.
        presenter = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Loads the first page again; does nothing while the tab has no view.
     */
    void reload() {
        if (presenter == null) {
            return;
        }
        // The spinner stays on until showFirstPage turns it off.
        refreshLayout.setRefreshing(true);
        // The arguments go in ChapterCommentsRequestEntity's order: chapter, page, page size,
        // order, replies and likers per comment (the rows show neither).
        presenter.loadFirstPage(chapterId, 1, PAGE_SIZE, order(), 0, 0);
    }

    @Override
    public void accept(CommentListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFirstPage(CommentListNoBookEntity entity, String error, boolean isNetworkError) {
        runOnUi(() -> {
            refreshLayout.setRefreshing(false);
            // The list is cleared even on failure, so a failed load leaves the tab empty with the
            // empty view shown, rather than showing old rows.
            items.clear();
            if (entity != null && "success".equals(entity.getError_code())) {
                items.addAll(entity.getList());
            } else {
                // With no entity, only the error text from the network layer is available. With an
                // entity, the server's own message is shown.
                ToastUtils.getInstance().showShortMessage(entity == null ? error : entity.getError_msg());
            }
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showLikeResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        // A successful like or unlike changes nothing further, because onClick already updated the
        // row.
        showResult(entity, error, false);
    }

    @Override
    public void showUnlikeResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        showResult(entity, error, false);
    }

    @Override
    public void showDeleteResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        // Passing true makes every delete answer reload the list, successful or not.
        showResult(entity, error, true);
    }

    /**
     * A refusal shows its message and reloads the list, so the rows show what the server holds; a
     * deleted comment reloads it too.
     */
    private void showResult(BaseHttpResponseEntity entity, String error, boolean deleted) {
        runOnUi(() -> {
            boolean done = entity != null && "success".equals(entity.getError_code());
            if (!done) {
                ToastUtils.getInstance().showShortMessage(entity == null ? error : entity.getError_msg());
            }
            // For example, a refused like shows the message and reloads, which puts back the
            // server's count the row had already changed. A successful delete reloads so the
            // removed comment leaves the list.
            if (!done || deleted) {
                reload();
            }
        });
    }

    private void runOnUi(Runnable runnable) {
        // Without an activity the fragment is detached, and the runnable is dropped instead of
        // run.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable view carries its row's comment as its tag, set in onBindViewHolder.
        CommentNoBookEntity comment = (CommentNoBookEntity) v.getTag();
        if (v.getId() == R.id.comment_image) {
            ImageClickEntity image = new ImageClickEntity();
            image.setFileInfoArrayList(new ArrayList<>(Collections.singletonList(comment.getFile_info())));
            startActivity(new Intent(getContext(), ImageDetailActivity.class).putExtra("imageInfo", image));
        } else if (v.getId() != R.id.like_num && v.getId() != R.id.delete) {
            startActivity(new Intent(getContext(), ChapterCommentDetailActivity.class)
                .putExtra("book_id", bookId).putExtra("chapter_id", chapterId).putExtra("cmt_id", comment.getCmt_id()));
        } else if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            startActivity(new Intent(getContext(), ActivityLogin.class));
        } else if (v.getId() == R.id.delete) {
            // The delete request is sent only after the user confirms. Its answer comes back
            // through showDeleteResult, which reloads the list.
            new AlertDialog.Builder(requireContext()).setMessage(R.string.chapter_comment_delete_confirm)
                .setPositiveButton(R.string.chapter_comment_delete, (dialog, which) -> presenter.deleteComment(bookId, comment.getCmt_id()))
                .setNegativeButton(R.string.chapter_comment_cancel, null).show();
        } else {
            // The row shows the change at once; a refused request reloads the list.
            int likes = Integer.parseInt(comment.getLike_num());
            comment.setIs_liked(!comment.is_liked());
            // For example, a comment with like_num "7" that was not liked becomes liked with "8",
            // and a second tap makes it unliked with "7" again.
            comment.setLike_num(String.valueOf(comment.is_liked() ? likes + 1 : likes - 1));
            if (comment.is_liked()) {
                presenter.likeComment(bookId, chapterId, comment.getCmt_id());
            } else {
                presenter.unlikeComment(bookId, chapterId, comment.getCmt_id());
            }
            // Only this row is rebound, so the new like state and count show without a reload.
            adapter.notifyItemChanged(items.indexOf(comment));
        }
    }

    /**
     * One row a comment: author, time, text, picture, likes, reply count and, on the signed-in
     * user's own comments, delete.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // The count follows items directly, so each change to items must be followed by a
            // notify call.
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_comment_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CommentNoBookEntity comment = items.get(position);
            View row = holder.itemView;
            ImageView head = row.findViewById(R.id.header_image);
            // Appending the picture time gives a different URL whenever the user's picture time
            // changes, so Glide treats it as a new image instead of reusing a cached one.
            Glide.with(head).load(comment.getUser().getHead_pic() + "?t=" + comment.getUser().getPic_time()).circleCrop().into(head);
            ((TextView) row.findViewById(R.id.user_name)).setText(comment.getUser().getUser_name());
            ((TextView) row.findViewById(R.id.comment_time)).setText(comment.getAdd_time());
            ((TextView) row.findViewById(R.id.comment)).setText(comment.getContent());
            ImageView image = row.findViewById(R.id.comment_image);
            // Visibility is set on every bind because rows are reused. Otherwise a comment without
            // a picture could keep the picture slot of an earlier comment.
            image.setVisibility(comment.getFile_info() == null ? View.GONE : View.VISIBLE);
            if (comment.getFile_info() != null) {
                Glide.with(image).load(comment.getFile_info().getThumb_url()).into(image);
            }
            TextView like = row.findViewById(R.id.like_num);
            like.setText(getString(comment.is_liked() ? R.string.chapter_comment_liked : R.string.chapter_comment_like, comment.getLike_num()));
            ((TextView) row.findViewById(R.id.cmt_num)).setText(getString(R.string.chapter_comment_replies, comment.getSub_num()));
            View delete = row.findViewById(R.id.delete);
            // The delete button shows only when the comment's author id equals the stored user id
            // of the signed-in user.
            delete.setVisibility(comment.getUser().getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id")) ? View.VISIBLE : View.GONE);
            // All four views get the same comment and listener, so onClick can tell them apart by
            // id and still find the comment.
            for (View view : new View[]{row, image, like, delete}) {
                view.setTag(comment);
                view.setOnClickListener(CommentListFirstFragment.this);
            }
        }
    }
}
