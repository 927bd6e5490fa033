/*
 * Owns the comment list of the book page. It builds the RecyclerView and its adapter over a shared
 * items list, creates the presenter (which registers itself through accept) and subscribes to
 * EventBus for long-press events. deliverResult resets to page 1 and starts loading. Each answer
 * comes in through showComments, which stores its error and hands the entity to the UI thread;
 * showCommentList rebuilds the list and its end marker. Likes change the row at once and reload
 * only if the server refuses them, deletes reload after every answer, and reports only show a
 * toast. onDestroy unregisters from EventBus and silences the presenter.
 */
package com.beltebex.nine.view.book.comments;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.comment.EventBusCommentLongClick;
import com.beltebex.nine.entity.common.CommentListNoBookEntity;
import com.beltebex.nine.entity.common.CommentNoBookEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.book_comment_detail.BookCommentDetailActivity;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The book page's comments: pages of the book's comments with a "write a review" row on top, like, delete
 * own (asked first), reply, share and report. A long press or the menu button of a comment opens its menu: the
 * delete question for one's own comment, else a menu of reply, share and report.
 */
public class CommentDetailActions implements CommentView, BookInfoActivity.ResultHandler {
    /**
     * Request code for the review writer that CommentClickHandler.openWriter starts.
     */
    public static final int REQUEST_COMMENT = 11;
    /**
     * A page with fewer comments than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private static final int MENU_REPLY = 1;
    private static final int MENU_SHARE = 2;
    private static final int MENU_REPORT = 3;

    /**
     * Package-private, so CommentClickHandler can read activity and bookId directly.
     */
    final BookInfoActivity activity;
    final String bookId;
    private CommentPresenter presenter;
    private final RecyclerView listView;
    /**
     * Holds the comments followed by one end marker; the adapter shows each item one row down.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private final CommentClickHandler adapter;
    /**
     * The page asked for last; the next page to ask for once it is shown.
     */
    private volatile int page = 1;
    /**
     * Error message of the last list answer, kept for showCommentList to show when no entity was
     * parsed. It is volatile because it is written where the answer arrives and read on the UI
     * thread.
     */
    private volatile String listError;

    public CommentDetailActions(BookInfoActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
        listView = activity.findViewById(R.id.comment_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off, so the list does not scroll on its own inside the book
        // page.
        listView.setNestedScrollingEnabled(false);
        // Starts with the loading marker, so the note row reads "loading" until the first page
        // arrives.
        items.add(new EntityLoading());
        adapter = new CommentClickHandler(this, items);
        listView.setAdapter(adapter);
        // The presenter calls accept in its constructor, so presenter is set once this line
        // returns.
        new CommentPresenterImpl(this);
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // After this the presenter drops its answers, so none of the show methods is called again.
        presenter.onDestroy();
    }

    @Override
    public void accept(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The book is there (or a review was published): the first page (re)loads.
     */
    @Override
    public void deliverResult(Object result) {
        // Back to page 1, so showCommentList clears the list instead of appending to it.
        page = 1;
        presenter.loadComments(bookId, "1");
    }

    /**
     * The load-more row, or the retry row after a failed page.
     */
    void loadMore() {
        // page points past the last page shown, or at a page that failed, because it only grows on
        // a successful answer.
        presenter.loadComments(bookId, String.valueOf(page));
    }

    @Override
    public void showComments(CommentListNoBookEntity entity, String errorMessage, boolean isNetworkError) {
        listError = errorMessage;
        activity.runOnUiThread(new CommentListRunnable(this, entity));
    }

    public void showCommentList(CommentListNoBookEntity entity) {
        // On failure the toast shows the transport message when nothing was parsed, or else the
        // server's error_msg. The end marker becomes a retry row, and page is left as it is so
        // that retry asks for the same page.
        if (entity == null || !"success".equals(entity.getError_code())) {
            ToastUtils.getInstance().showShortMessage(entity == null ? listError : entity.getError_msg());
            replaceMarker(new EntityReload());
            return;
        }
        // Example: after deliverResult, page is 1, so the list (loading marker included) is
        // cleared and refilled; a later page keeps its comments and only drops the old marker.
        if (page == 1) {
            items.clear();
        } else {
            replaceMarker(null);
        }
        items.addAll(entity.getList());
        // The list can only be empty here when page 1 came back with no comments, which gives the
        // no-data row.
        if (items.isEmpty()) {
            items.add(new EntityNoData());
        } else {
            // Example: a page of 20 comments ends in a load-more row, while a page of 13 ends in a
            // no-more row.
            items.add(entity.getList().size() < PAGE_SIZE ? new EntityNoMore() : new EntityLoadMore());
        }
        // After page 1 is shown, page is 2, the page that loadMore asks for next.
        page++;
        adapter.notifyDataSetChanged();
        // page is 2 only right after a first page is shown, so this runs once for each load or
        // reload.
        if (page == 2) {
            activity.showCommentsIfFromComment();
        }
    }

    /**
     * Drops the row after the last comment and puts marker (if any) there.
     */
    private void replaceMarker(Object marker) {
        // Only a last item that is not a comment counts as a marker; if the list ends in a
        // comment, nothing is removed.
        if (!items.isEmpty() && !(items.get(items.size() - 1) instanceof CommentNoBookEntity)) {
            items.remove(items.size() - 1);
        }
        if (marker != null) {
            items.add(marker);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Likes at once, and once: a liked comment stays as it is. A refused answer reloads the true state.
     */
    void like(CommentNoBookEntity comment) {
        // A tap on a comment already liked does nothing, so no second request goes out.
        if (comment.is_liked()) {
            return;
        }
        comment.setIs_liked(true);
        // like_num is held as text, so it is parsed, raised by one and stored back; for example,
        // "7" becomes "8".
        comment.setLike_num(String.valueOf(Integer.parseInt(comment.getLike_num()) + 1));
        presenter.likeComment(bookId, comment.getCmt_id());
        // Adds 1 to the index because the adapter puts the top row before the list.
        adapter.notifyItemChanged(items.indexOf(comment) + 1);
    }

    @Override
    public void showLikeResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError) {
        // A successful like needs no change, since the row already shows it. A refused or failed
        // like shows why and reloads page 1, which replaces the locally raised count with the
        // server's.
        if (entity == null || !"success".equals(entity.getError_code())) {
            activity.runOnUiThread(new CommentBookRunnable(entity));
            deliverResult(null);
        }
    }

    @Override
    public void showDeleteResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError) {
        // Whatever the answer, a toast shows it and page 1 reloads, so the list matches the
        // server.
        activity.runOnUiThread(new CommentBookRunnable(entity));
        deliverResult(null);
    }

    @Override
    public void showReportResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError) {
        // A report changes nothing in the list, so there is no reload.
        activity.runOnUiThread(new CommentBookRunnable(entity));
    }

    /**
     * The answer of a delete or report (or a refused like): done, or why not.
     */
    public static void handleResult(BaseHttpResponseEntity entity) {
        // null means nothing was parsed (a network or server error); a fixed text is shown here
        // rather than the transport message.
        if (entity == null) {
            ToastUtils.getInstance().showShortToast(R.string.server_exception);
        } else if ("success".equals(entity.getError_code())) {
            ToastUtils.getInstance().showShortToast(R.string.book_comment_done);
        } else {
            ToastUtils.getInstance().showShortMessage(entity.getError_msg());
        }
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void report(CommentNoBookEntity comment) {
        // The presenter only sends the type, comment id and book id, so the zeros fill unused
        // parameters; cmt_id is parsed to an int here.
        presenter.reportComment("comment", 0, Integer.parseInt(comment.getCmt_id()), bookId, 0, 0);
    }

    void share(CommentNoBookEntity comment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, comment.getContent());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.book_comment_share)));
    }

    /**
     * The comment's page, where its replies are read and written.
     */
    void openDetail(CommentNoBookEntity comment) {
        Intent intent = new Intent(activity, BookCommentDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("cmt_id", comment.getCmt_id());
        // The whole comment travels as an extra, so the detail page can show it without loading it
        // again.
        intent.putExtra("comment", comment);
        activity.startActivity(intent);
    }

    static boolean isOwn(CommentNoBookEntity comment) {
        // Compares the author's id with the signed-in user's id stored in SharedPrefs under
        // key_user_id.
        return comment.getUser().getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusCommentLongClick event) {
        // Every open book page hears the event: only the page of the pressed view answers.
        if (event.getView().getContext() != activity) {
            return;
        }
        if (isOwn(event.getComment())) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.book_comment_delete_confirm)
                    .setPositiveButton(R.string.book_comment_delete, new CommentLongClickDialogListener(this, event))
                    .setNegativeButton(R.string.book_cancel, CommentDialogClickListener.INSTANCE)
                    .show();
        } else {
            // The third argument of add sets the order: reply, then share, then report.
            PopupMenu menu = new PopupMenu(activity, event.getView());
            menu.getMenu().add(0, MENU_REPLY, 0, R.string.book_comment_reply);
            menu.getMenu().add(0, MENU_SHARE, 1, R.string.book_comment_share);
            menu.getMenu().add(0, MENU_REPORT, 2, R.string.book_comment_report);
            menu.setOnMenuItemClickListener(new CommentPopupMenuListener(this, event));
            menu.show();
        }
    }

    public void onLongClickDialogClick(EventBusCommentLongClick event, DialogInterface dialog, int which) {
        // Only the positive button calls this, so which is not read; the list reloads in
        // showDeleteResult.
        presenter.deleteComment(bookId, event.getComment().getCmt_id());
    }

    public boolean onPopupMenuItemClick(EventBusCommentLongClick event, MenuItem item) {
        // Reply and report need a login, but share does not; any item that is neither reply nor
        // share is taken as report.
        if (item.getItemId() == MENU_REPLY) {
            if (activity.checkLogin()) {
                openDetail(event.getComment());
            }
        } else if (item.getItemId() == MENU_SHARE) {
            share(event.getComment());
        } else if (activity.checkLogin()) {
            report(event.getComment());
        }
        // Returns true to mark the click as handled.
        return true;
    }
}
