/*
 * Turns the shared items list into rows: position 0 is always the "write" row, and position p
 * shows items.get(p - 1), so every list index is shifted by one. An item that is a
 * CommentNoBookEntity becomes a comment row; anything else becomes a note row, whose text and
 * click depend on the marker's type. Listeners are attached once, when a holder is created, and
 * each one finds its comment through the view's tag, which is set on every bind. Likes, reports,
 * shares, page loads and the detail page go to CommentDetailActions. Writing a review, the
 * author's page and the full-size picture start activities directly. Delete, the menu button and a
 * long press post an EventBusCommentLongClick, which CommentDetailActions answers.
 */
package com.beltebex.nine.view.book.comments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.comment.EventBusCommentLongClick;
import com.beltebex.nine.entity.common.CommentNoBookEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.ImageClickEntity;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.comment.CommentActivity;
import com.beltebex.nine.view.image.ImageDetailActivity;
import com.beltebex.nine.view.person_page.PersonPageActivity;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Rows of the book page's comments: the "write a review" row, the comments, and a note row at the end (loading,
 * no comment yet, more, retry, no more). Each view of a comment row carries its comment as tag.
 */
public class CommentClickHandler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_NOTE = 2;

    private final CommentDetailActions actions;
    /**
     * Shared with CommentDetailActions, which changes it and calls notify; this adapter only reads
     * it.
     */
    private final ArrayList<Object> items;

    CommentClickHandler(CommentDetailActions actions, ArrayList<Object> items) {
        this.actions = actions;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One more than the list, for the top row, so even an empty list shows that row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        }
        // Every marker (loading, no data, more, retry, no more) shares the note row type.
        return items.get(position - 1) instanceof CommentNoBookEntity ? TYPE_COMMENT : TYPE_NOTE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TOP) {
            View view = inflater.inflate(R.layout.item_comment_top, parent, false);
            view.findViewById(R.id.comment_write).setOnClickListener(new CommentTopClickListener(this));
            // Neither the top row nor the note row needs a holder with fields, so an anonymous
            // subclass wraps the view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        if (viewType == TYPE_NOTE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_comment_note, parent, false)) {
            };
        }
        CommentHolder holder = new CommentHolder(inflater.inflate(R.layout.item_book_comment, parent, false));
        // Listeners are set here once rather than in onBindViewHolder; because they read their
        // comment from the tag, the same listener serves whichever comment the recycled row shows
        // later.
        holder.root.setOnClickListener(new CommentItemClickListener(this));
        // Long press and the menu button use one shared listener each, not one per row.
        holder.root.setOnLongClickListener(CommentLongClickListener.INSTANCE);
        holder.image.setOnClickListener(new CommentItemClickListener(this));
        holder.head.setOnClickListener(new CommentAuthorClickListener(this));
        holder.name.setOnClickListener(new CommentAuthorClickListener(this));
        holder.like.setOnClickListener(new CommentLikeClickListener(this));
        holder.reply.setOnClickListener(new CommentReplyClickListener(this));
        holder.share.setOnClickListener(new CommentShareClickListener(this));
        holder.report.setOnClickListener(new CommentReportClickListener(this));
        holder.edit.setOnClickListener(new CommentEditClickListener(this));
        holder.delete.setOnClickListener(new CommentDeleteClickListener(this));
        holder.menu.setOnClickListener(CommentMenuClickListener.INSTANCE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The top row has nothing to bind; its click was set when its holder was created.
        if (position == 0) {
            return;
        }
        Object item = items.get(position - 1);
        if (!(item instanceof CommentNoBookEntity)) {
            // The note layout's root view is cast straight to a TextView.
            TextView note = (TextView) holder.itemView;
            // A recycled note row may still carry the click and text of its last marker, so both
            // are reset first. An EntityLoading keeps the loading text and no click; any marker
            // not handled below, such as EntityNoMore, gets the no-more text.
            note.setOnClickListener(null);
            note.setText(R.string.book_comment_loading);
            if (item instanceof EntityNoData) {
                note.setText(R.string.book_comment_none);
                note.setTag(actions.bookId);
                note.setOnClickListener(CommentEmptyClickListener.INSTANCE);
            } else if (item instanceof EntityLoadMore || item instanceof EntityReload) {
                note.setText(item instanceof EntityLoadMore ? R.string.book_comment_more : R.string.book_comment_retry);
                // More and retry both ask CommentDetailActions for the page its counter points at.
                // A failed answer does not advance that counter, so retry asks for the same page
                // again.
                note.setOnClickListener(new CommentMoreClickListener(this));
            } else if (!(item instanceof EntityLoading)) {
                note.setText(R.string.book_comment_no_more);
            }
            return;
        }
        CommentNoBookEntity comment = (CommentNoBookEntity) item;
        CommentHolder row = (CommentHolder) holder;
        UserInfo user = comment.getUser();
        // The pic_time query parameter gives a new URL whenever the picture time changes, so Glide
        // loads the new head picture instead of serving the old URL from its cache.
        Glide.with(row.head).load(user.getHead_pic() + "?t=" + user.getPic_time()).circleCrop().into(row.head);
        row.name.setText(user.getUser_name());
        row.time.setText(comment.getAdd_time());
        row.content.setText(comment.getContent());
        if (comment.getFile_info() != null) {
            row.image.setVisibility(View.VISIBLE);
            Glide.with(row.image).load(comment.getFile_info().getThumb_url()).into(row.image);
        } else {
            row.image.setVisibility(View.GONE);
        }
        // like_num and sub_num are held as text and shown as they are.
        row.like.setText(comment.getLike_num());
        row.like.setTextColor(ContextCompat.getColor(row.like.getContext(),
                comment.is_liked() ? R.color.color_font_orange : R.color.book_like_off));
        row.reply.setText(comment.getSub_num());
        // One's own comment shows edit and delete in place of report.
        boolean own = CommentDetailActions.isOwn(comment);
        row.report.setVisibility(own ? View.GONE : View.VISIBLE);
        row.edit.setVisibility(own ? View.VISIBLE : View.GONE);
        row.delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // Every handler casts getTag() to the comment, so a view left out of this array would hand
        // its handler the comment from an earlier bind, or none at all.
        for (View view : new View[]{row.root, row.image, row.head, row.name, row.like, row.reply, row.share,
                row.report, row.edit, row.delete, row.menu}) {
            view.setTag(comment);
        }
    }

    /**
     * The comment's picture opens full size; the rest of the comment opens its page.
     */
    public void onItemClick(View v) {
        CommentNoBookEntity comment = (CommentNoBookEntity) v.getTag();
        // The same item listener is set on the row root and on the picture, so the view id tells
        // the two apart.
        if (v.getId() == R.id.comment_image) {
            ArrayList<FileInfo> files = new ArrayList<>();
            files.add(comment.getFile_info());
            ImageClickEntity image = new ImageClickEntity();
            // The full-size viewer gets a list holding only this comment's picture, opened at
            // index 0.
            image.setIndex(0);
            image.setFileInfoArrayList(files);
            Intent intent = new Intent(actions.activity, ImageDetailActivity.class);
            intent.putExtra("imageInfo", image);
            actions.activity.startActivity(intent);
        } else {
            actions.openDetail(comment);
        }
    }

    public void onAuthorClick(View v) {
        UserInfo user = ((CommentNoBookEntity) v.getTag()).getUser();
        Intent intent = new Intent(actions.activity, PersonPageActivity.class);
        intent.putExtra("user_id", user.getUser_id());
        // The same head URL as the row uses, including the picture-time parameter.
        intent.putExtra("head_image", user.getHead_pic() + "?t=" + user.getPic_time());
        intent.putExtra("user_name", user.getUser_name());
        intent.putExtra("is_vip", user.getIs_vip());
        actions.activity.startActivity(intent);
    }

    public void onLikeClick(View v) {
        // Like, reply, report and the top row go through checkLogin first; share, edit and delete
        // do not call it.
        if (actions.activity.checkLogin()) {
            actions.like((CommentNoBookEntity) v.getTag());
        }
    }

    public void onReplyClick(View v) {
        if (actions.activity.checkLogin()) {
            actions.openDetail((CommentNoBookEntity) v.getTag());
        }
    }

    public void onShareClick(View v) {
        actions.share((CommentNoBookEntity) v.getTag());
    }

    public void onReportClick(View v) {
        if (actions.activity.checkLogin()) {
            actions.report((CommentNoBookEntity) v.getTag());
        }
    }

    /**
     * One's own review opens in the review screen; publishing it again replaces it.
     */
    public void onEditClick(View v) {
        // Passes the current text as content so the writer starts from it; onTopClick and
        // onEmptyClick pass null instead.
        openWriter(actions.activity, ((CommentNoBookEntity) v.getTag()).getContent());
    }

    /**
     * Asks before deleting, as a long press on one's own comment does.
     */
    public void onDeleteClick(View v) {
        // Posts the same event as a long press. Delete is only visible on one's own comment, so
        // CommentDetailActions answers with the delete question.
        EventBus.getDefault().post(new EventBusCommentLongClick((CommentNoBookEntity) v.getTag(), v));
    }

    public void onMoreClick(View v) {
        actions.loadMore();
    }

    public void onTopClick(View v) {
        if (actions.activity.checkLogin()) {
            openWriter(actions.activity, null);
        }
    }

    /**
     * The "no comment yet" row: write the first review.
     */
    public static void onEmptyClick(View v) {
        // Static, so it takes the activity from the view's context; that context must be the
        // BookInfoActivity, or the cast fails.
        BookInfoActivity activity = (BookInfoActivity) v.getContext();
        if (activity.checkLogin()) {
            openWriter(activity, null);
        }
    }

    public static void onMenuClick(View v) {
        EventBus.getDefault().post(new EventBusCommentLongClick((CommentNoBookEntity) v.getTag(), v));
    }

    public static boolean onCommentLongClick(View v) {
        EventBus.getDefault().post(new EventBusCommentLongClick((CommentNoBookEntity) v.getTag(), v));
        return true;
    }

    /**
     * Started for a result under REQUEST_COMMENT, so the book page gets an answer back when the
     * writer closes.
     */
    private static void openWriter(BookInfoActivity activity, String content) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("book_id", activity.getBookId());
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, CommentDetailActions.REQUEST_COMMENT);
    }

    /**
     * Holds each comment row's views, looked up once per holder so that binding does not search
     * the layout again.
     */
    private static final class CommentHolder extends RecyclerView.ViewHolder {
        final View root;
        final ImageView head;
        final TextView name;
        final TextView time;
        final TextView content;
        final ImageView image;
        final TextView like;
        final TextView reply;
        final View share;
        final View report;
        final View edit;
        final View delete;
        final View menu;

        CommentHolder(View view) {
            super(view);
            root = view.findViewById(R.id.comment_root);
            head = view.findViewById(R.id.header_image);
            name = view.findViewById(R.id.user_name);
            time = view.findViewById(R.id.comment_time);
            content = view.findViewById(R.id.comment);
            image = view.findViewById(R.id.comment_image);
            like = view.findViewById(R.id.like_num);
            reply = view.findViewById(R.id.cmt_num);
            share = view.findViewById(R.id.comment_share);
            report = view.findViewById(R.id.comment_report);
            edit = view.findViewById(R.id.comment_edit);
            delete = view.findViewById(R.id.comment_delete);
            menu = view.findViewById(R.id.comment_menu);
        }
    }
}
