/*
 * Binds a list of mixed objects, owned by the caller, to four row types. Comments are type 0, the
 * loading, no-data and reload markers share type 1, the load-more marker is type 2, and anything
 * else (such as the no-more marker) is type 3. Placeholder rows choose an image and texts by
 * marker, and only the reload state shows a button. A comment row fills its views and stores its
 * data in view tags. CommentHolder's single click handler reads those tags and forwards to the
 * CommentClickListener matching the tapped view. The owner changes items and then calls a notify
 * method itself.
 */
package com.beltebex.nine.view.hot_comment_list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltebex.nine.entity.common.CommentEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.utils.SharedPrefs;
import com.modyolo.nine.R;

import java.util.ArrayList;

import app.config.ConfigKeys;

/**
 * Rows of book comments (CommentEntity, each with its book) and the markers EntityLoading,
 * EntityNoData, EntityReload, EntityLoadMore and EntityNoMore. Taps go to CommentClickListener.
 * Used by the hot comments list and a person's comments tab.
 */
public class HotCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for taps on comment rows and on the reload button, implemented by the screen that
     * owns the list.
     */
    public interface CommentClickListener {
        void onCommentClick(CommentEntity comment);

        void onUserClick(UserInfo user);

        void onBookClick(String bookId);

        void onImageClick(FileInfo file);

        /** position is the row's index in the items list. */
        void onLikeClick(int position);

        void onReload();
    }

    /**
     * The caller's list is kept, not copied, so changes the owner makes show up on its next notify
     * call.
     */
    private final ArrayList<Object> items;
    private final CommentClickListener listener;

    public HotCommentAdapter(ArrayList<Object> items, CommentClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps a row to its type. Any object not named here (such as EntityNoMore) gets type 3.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof CommentEntity) {
            return 0;
        } else if (item instanceof EntityLoading || item instanceof EntityNoData || item instanceof EntityReload) {
            return 1;
        } else if (item instanceof EntityLoadMore) {
            return 2;
        }
        return 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new CommentHolder(inflater.inflate(R.layout.item_hot_comment, parent, false));
        } else if (viewType == 1) {
            return new PlaceHolder(inflater.inflate(R.layout.no_data_layout, parent, false));
        } else if (viewType == 2) {
            // Load-more and no-more rows have nothing to bind, so plain anonymous holders are
            // enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_load_more, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.view_no_more, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaceHolder) {
            PlaceHolder placeHolder = (PlaceHolder) holder;
            Object item = items.get(position);
            // Reset first because holders are reused: a row that last showed the reload state
            // would otherwise keep its text and visible button.
            placeHolder.message.setText("");
            placeHolder.button.setVisibility(View.INVISIBLE);
            if (item instanceof EntityLoading) {
                placeHolder.image.setImageResource(R.drawable.ic_place_holder_no_message);
                placeHolder.title.setText(R.string.place_holder_msg_1);
            } else if (item instanceof EntityNoData) {
                placeHolder.image.setImageResource(R.drawable.ic_place_holder_no_cmt);
                placeHolder.title.setText(R.string.comment_list_null_msg_1);
            } else {
                placeHolder.image.setImageResource(R.drawable.ic_place_holder_no_network);
                placeHolder.title.setText("");
                placeHolder.message.setText(R.string.no_network_place_holder_msg_2);
                placeHolder.button.setVisibility(View.VISIBLE);
                placeHolder.button.setText(R.string.no_network_place_holder_button);
                placeHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onReload();
                    }
                });
            }
        }
        // A separate if, not an else, but the two holder classes never overlap, so only one branch
        // runs.
        if (holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            CommentEntity comment = (CommentEntity) items.get(position);
            UserInfo user = comment.getUser();
            // Adds the picture time as a query, e.g. "…/a.jpg" with pic_time 5 becomes
            // "…/a.jpg?t=5". A changed picture then gets a new URL instead of Glide's cached copy.
            Glide.with(commentHolder.headerImage)
                    .load(user.getHead_pic() + "?t=" + user.getPic_time())
                    .circleCrop()
                    .into(commentHolder.headerImage);
            // the signed-in user's own comments also show the locally stored VIP state
            boolean own = user.getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"));
            // && binds tighter than ||, so the icon shows when the server marks the user VIP, or
            // when the row is the signed-in user's own and the stored VIP flag is 1.
            if (1 == user.getIs_vip() || own && 1 == SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_USER_IS_VIP)) {
                commentHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                commentHolder.vipIcon.setVisibility(View.INVISIBLE);
            }
            commentHolder.userName.setText(user.getUser_name());
            commentHolder.bookName.setText(comment.getBook().getName());
            commentHolder.commentText.setText(comment.getContent());
            commentHolder.commentTime.setText(comment.getAdd_time());
            commentHolder.likeNum.setText(comment.getLike_num());
            // The heart is full when the comment is liked. setCompoundDrawables draws with the
            // drawable's own bounds, so without setBounds the heart would be zero-sized.
            Drawable like = ResourcesCompat.getDrawable(holder.itemView.getResources(),
                    comment.is_liked() ? R.drawable.ic_like_full : R.drawable.ic_like_empty, null);
            if (like != null) {
                like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
            }
            commentHolder.likeNum.setCompoundDrawables(like, null, null, null);
            // The image view is GONE when there is no file, so it takes no space in the row.
            if (comment.getFile_info() != null) {
                commentHolder.commentImage.setVisibility(View.VISIBLE);
                Glide.with(commentHolder.commentImage)
                        .load(comment.getFile_info().getThumb_url())
                        .into(commentHolder.commentImage);
            } else {
                commentHolder.commentImage.setVisibility(View.GONE);
            }
            // the listeners read the row's data from the tags, so a reused row reports its new data
            commentHolder.root.setTag(comment);
            commentHolder.headerImage.setTag(user);
            commentHolder.userName.setTag(user);
            commentHolder.bookName.setTag(comment.getBook_id());
            commentHolder.commentImage.setTag(comment.getFile_info());
            // The position is stored as an Integer, and the like click unboxes it as the index
            // into items.
            commentHolder.likeNum.setTag(position);
        }
    }

    /**
     * Holds one comment row's views. It registers itself once as the listener for the row and five
     * of its children.
     */
    private class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View root;
        private final ImageView headerImage;
        private final View vipIcon;
        private final TextView userName;
        private final TextView bookName;
        private final TextView commentText;
        private final ImageView commentImage;
        private final TextView commentTime;
        private final TextView likeNum;

        private CommentHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.comment_root);
            headerImage = itemView.findViewById(R.id.header_image);
            vipIcon = itemView.findViewById(R.id.ic_vip);
            userName = itemView.findViewById(R.id.user_name);
            bookName = itemView.findViewById(R.id.book_name);
            commentText = itemView.findViewById(R.id.comment);
            commentImage = itemView.findViewById(R.id.comment_image);
            commentTime = itemView.findViewById(R.id.comment_time);
            likeNum = itemView.findViewById(R.id.like_num);
            root.setOnClickListener(this);
            headerImage.setOnClickListener(this);
            userName.setOnClickListener(this);
            bookName.setOnClickListener(this);
            commentImage.setOnClickListener(this);
            likeNum.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by the view tapped. The final else can only be likeNum, the one remaining
            // view given this listener.
            if (v == root) {
                listener.onCommentClick((CommentEntity) v.getTag());
            } else if (v == headerImage || v == userName) {
                listener.onUserClick((UserInfo) v.getTag());
            } else if (v == bookName) {
                listener.onBookClick((String) v.getTag());
            } else if (v == commentImage) {
                listener.onImageClick((FileInfo) v.getTag());
            } else {
                listener.onLikeClick((int) v.getTag());
            }
        }
    }

    /**
     * Holds the shared placeholder layout: title in text1, detail in text2, an image and an
     * optional button.
     */
    private class PlaceHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView message;
        private final ImageView image;
        private final Button button;

        private PlaceHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text1);
            message = itemView.findViewById(R.id.text2);
            image = itemView.findViewById(R.id.no_data_image);
            button = itemView.findViewById(R.id.no_data_button);
        }
    }
}
