/*
 * Turns one comment and its loaded replies into RecyclerView rows, and carries out the actions the
 * thread screen offers. The activity feeds show with each page. The item count and row types are
 * derived from the comment, the reply list and the more flag, so all three must be updated
 * together before notifyDataSetChanged. Row widgets get listener objects built around this helper.
 * Most actions read the activity's ids, input and presenter fields directly, and check sign-in
 * through the activity where an account is needed.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.common.CommentNoBookEntity;
import com.beltebex.nine.entity.common.CommentReplyEntity;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.feedback.FeedbackActivity;
import com.beltebex.nine.view.person_page.PersonPageActivity;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The thread's rows (the comment, its replies, and "more" while another page may follow) and
 * every action taken on the screen.
 */
class CommentDetailViewHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds: position 0 is the comment, positions 1 to replies.size() are replies, and the
     * position after that is the more row.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_REPLY = 1;
    private static final int TYPE_MORE = 2;

    private final ChapterCommentDetailActivity activity;
    /**
     * Null until the first page arrives, which keeps the list empty.
     */
    private CommentNoBookEntity comment;
    private final ArrayList<CommentReplyEntity> replies = new ArrayList<>();
    /**
     * True when the last page was full, meaning another page may exist.
     */
    private boolean more;

    CommentDetailViewHelper(ChapterCommentDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the comment with a page of replies, replacing the replies shown when first is true.
     */
    void show(CommentNoBookEntity comment, ArrayList<CommentReplyEntity> page, boolean first) {
        this.comment = comment;
        if (first) {
            // Page 1 replaces earlier replies, so a refresh does not duplicate them. Later pages
            // append.
            replies.clear();
        }
        replies.addAll(page);
        // A short page ends paging. With a size of 20, a page of 20 keeps the more row and a page
        // of 19 removes it, so an exactly full final page leaves the row until a later page comes
        // back short.
        more = page.size() >= ChapterCommentDetailActivity.PAGE_SIZE;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: the comment plus 20 replies with more set gives 1 + 20 + 1 = 22 rows.
        return comment == null ? 0 : 1 + replies.size() + (more ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 replies, position 21 is greater than 20 and so is the more row, while positions
        // 1 to 20 map to replies 0 to 19.
        return position == 0 ? TYPE_COMMENT : position > replies.size() ? TYPE_MORE : TYPE_REPLY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_COMMENT ? R.layout.item_chapter_comment_head
                : viewType == TYPE_REPLY ? R.layout.item_chapter_comment_reply : R.layout.item_chapter_comment_more;
        View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (viewType == TYPE_MORE) {
            // Only the more row gets its click listener at creation. The other rows are wired in
            // onBindViewHolder because their targets change with the data.
            row.findViewById(R.id.load_more).setOnClickListener(new CommentDetailMoreClickListener(this));
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        if (getItemViewType(position) == TYPE_COMMENT) {
            ImageView head = row.findViewById(R.id.header_image);
            // The picture time is added as a t query parameter, so a new time gives Glide a
            // different URL to load.
            Glide.with(head).load(comment.getUser().getHead_pic() + "?t=" + comment.getUser().getPic_time()).circleCrop().into(head);
            head.setTag(comment.getUser());
            head.setOnClickListener(new CommentDetailAvatarClickListener(this));
            TextView name = row.findViewById(R.id.user_name);
            name.setText(comment.getUser().getUser_name());
            name.setTag(comment.getUser());
            name.setOnClickListener(new CommentDetailAvatarClickListener(this));
            ((TextView) row.findViewById(R.id.comment_time)).setText(comment.getAdd_time());
            TextView text = row.findViewById(R.id.comment);
            text.setText(comment.getContent());
            text.setOnClickListener(new CommentDetailEditClickListener(this));
            ImageView image = row.findViewById(R.id.comment_image);
            // Visibility is set either way, so a rebound row does not keep an old picture state.
            image.setVisibility(comment.getFile_info() == null ? View.GONE : View.VISIBLE);
            if (comment.getFile_info() != null) {
                Glide.with(image).load(comment.getFile_info().getThumb_url()).into(image);
            }
            TextView like = row.findViewById(R.id.like_num);
            like.setText(activity.getString(comment.is_liked() ? R.string.chapter_comment_liked : R.string.chapter_comment_like, comment.getLike_num()));
            // The label and the listener both follow is_liked, so tapping a liked comment unlikes
            // it and tapping an unliked one likes it. The row itself is not changed here.
            like.setOnClickListener(comment.is_liked() ? new CommentDetailUnlikeClickListener(this) : new CommentDetailLikeClickListener(this));
            ((TextView) row.findViewById(R.id.cmt_num)).setText(activity.getString(R.string.chapter_comment_replies, comment.getSub_num()));
            row.findViewById(R.id.copy).setOnClickListener(new CommentDetailCopyClickListener(this));
            row.findViewById(R.id.share).setOnClickListener(new CommentDetailShareClickListener(this));
            row.findViewById(R.id.report).setOnClickListener(new CommentDetailReportClickListener(this));
            row.findViewById(R.id.book).setOnClickListener(new CommentDetailFavoriteClickListener(this));
            View delete = row.findViewById(R.id.delete);
            // The delete button appears only when the comment's author id matches the user id
            // stored in preferences under key_user_id.
            delete.setVisibility(comment.getUser().getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id")) ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(CommentDetailDeleteClickListener.INSTANCE);
        } else if (getItemViewType(position) == TYPE_REPLY) {
            // Position 0 is the comment, so reply rows are offset by one.
            CommentReplyEntity reply = replies.get(position - 1);
            TextView user = row.findViewById(R.id.reply_user);
            user.setText(reply.getUser().getUser_name());
            // Tags carry the row's data to the listeners, which read it back with getTag.
            user.setTag(reply.getUser());
            user.setOnClickListener(new CommentDetailFollowClickListener(this));
            TextView content = row.findViewById(R.id.reply_content);
            content.setText(reply.getContent());
            content.setTag(reply);
            content.setOnClickListener(new CommentDetailReplyClickListener(this));
            content.setOnLongClickListener(new CommentDetailLongClickListener(this));
        }
    }

    /**
     * The author's page.
     */
    public void onAvatarClick(View view) {
        openUser((UserInfo) view.getTag());
    }

    /**
     * The page of a reply's author, where they can be followed.
     */
    public void onFollowClick(View view) {
        openUser((UserInfo) view.getTag());
    }

    private void openUser(UserInfo user) {
        Intent intent = new Intent(activity, PersonPageActivity.class);
        intent.putExtra("user_id", user.getUser_id());
        // Sends the same picture URL as the comment row loads, time parameter included.
        intent.putExtra("head_image", user.getHead_pic() + "?t=" + user.getPic_time());
        intent.putExtra("user_name", user.getUser_name());
        intent.putExtra("is_vip", user.getIs_vip());
        activity.startActivity(intent);
    }

    /**
     * The book the comment is on, where it can be added to the bookshelf.
     */
    public void onFavoriteClick(View view) {
        // Uses the book id from the activity's extras, not anything on the comment.
        activity.startActivity(new Intent(activity, BookInfoActivity.class).putExtra("book_id", activity.bookId));
    }

    public void onCopyClick(View view) {
        copy(comment.getContent());
    }

    /**
     * A long press on a reply copies its text.
     */
    public boolean onItemLongClick(View view) {
        copy(((CommentReplyEntity) view.getTag()).getContent());
        // Returning true consumes the long press, so the reply's ordinary click does not also
        // fire.
        return true;
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("comment", text));
        ToastUtils.getInstance().showShortToast(R.string.chapter_comment_copied);
    }

    public void onShareClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, comment.getContent());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.chapter_comment_share)));
    }

    public void onReportClick(View view) {
        if (activity.signedIn()) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            // The style value 21 is passed to the feedback screen unchanged, along with the ids
            // that identify this comment.
            intent.putExtra("style", 21);
            intent.putExtra("book_id", activity.bookId);
            intent.putExtra("chapter_id", activity.chapterId);
            intent.putExtra("cmt_id", activity.cmtId);
            activity.startActivity(intent);
        }
    }

    public void onLikeClick(View view) {
        if (activity.signedIn()) {
            // Liking and unliking need an account. The result comes back through showLikeResult.
            activity.presenter.likeComment(activity.bookId, activity.chapterId, activity.cmtId, true);
        }
    }

    public void onUnlikeClick(View view) {
        if (activity.signedIn()) {
            activity.presenter.likeComment(activity.bookId, activity.chapterId, activity.cmtId, false);
        }
    }

    public void onMoreClick(View view) {
        // The activity advances its page and requests it, and show then appends the replies.
        activity.loadMore();
    }

    /**
     * A tap on the comment starts a reply to it.
     */
    public void onEditClick(View view) {
        activity.input.setHint(activity.getString(R.string.chapter_comment_reply_to, comment.getUser().getUser_name()));
        activity.input.requestFocus();
    }

    /**
     * A tap on a reply starts a reply that names its author.
     */
    public void onReplyClick(View view) {
        // Replaces whatever was typed with an @ mention and moves the cursor to its end.
        activity.input.setText("@" + ((CommentReplyEntity) view.getTag()).getUser().getUser_name() + " ");
        activity.input.setSelection(activity.input.length());
        activity.input.requestFocus();
    }

    public void onSendClick(View view) {
        // The sign-in check comes before the empty check, so a signed-out user is sent to log in
        // even with nothing typed.
        String content = activity.input.getText().toString().trim();
        if (!activity.signedIn()) {
            return;
        }
        if (content.isEmpty()) {
            ToastUtils.getInstance().showShortToast(R.string.chapter_comment_empty);
            return;
        }
        activity.presenter.submitReply(activity.chapterId, activity.cmtId, content);
        // The input is cleared as soon as the reply is sent, before its result is known.
        activity.input.setText("");
    }

    public void onTopClick(View view) {
        activity.list.scrollToPosition(0);
    }

    /**
     * Asks before the comment is deleted.
     */
    public static void onDeleteClick(View view) {
        // The dialog's context must be the thread activity, because the confirm listener receives
        // it cast to ChapterCommentDetailActivity.
        new AlertDialog.Builder(view.getContext()).setMessage(R.string.chapter_comment_delete_confirm)
                .setPositiveButton(R.string.chapter_comment_delete, new CommentDetailDialogClickListener((ChapterCommentDetailActivity) view.getContext()))
                .setNegativeButton(R.string.chapter_comment_cancel, CommentDetailDialogDismissListener.INSTANCE)
                .show();
    }
}
