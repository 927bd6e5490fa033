/*
 * Renders a mixed list of plain Objects as RecyclerView rows: a loading placeholder, comments, a
 * load-more row, native ads, and a reload button for any other object. getItemViewType maps each
 * item's class to an int code, onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder fills comment, reload and ad rows. Every user action is forwarded to one
 * ItemActionListener. The click handlers read their data from view tags set during binding. The
 * items list is the caller's own reference, so changes the caller makes to it are what the adapter
 * shows once it is notified.
 */
package app.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltebex.nine.entity.ad.EntityNativeAd;
import com.beltebex.nine.entity.common.CommentEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.SpanTextUtils;
import com.beltebex.nine.utils.SpanTouchMovement;
import com.beltebex.nine.utils.TextLinkSpan;
import com.modyolo.nine.R;
import app.config.ConfigKeys;

import java.util.ArrayList;

/**
 * Implements SpanClickListener because bind passes this adapter to SpanTextUtils.buildSpanText, so
 * clicks on spans inside comment text come back here and go on to the listener.
 */
class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TextLinkSpan.SpanClickListener {

    /**
     * Held by reference, not copied. Positions in this list are the indexes reported to
     * onLikeClick.
     */
    private ArrayList<Object> items;
    /**
     * Receives every row action. It is never null-checked, so the caller must pass a non-null
     * listener.
     */
    private ItemActionListener listener;

    CommentAdapter(ArrayList<Object> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onSpanClick(String userId, String userName, String picUrl, int isVip) {
        // Forwards the span's user id, name, picture URL and VIP flag unchanged.
        listener.onSpanClick(userId, userName, picUrl, isVip);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes: 0 loading, 1 comment, 2 load more, 4 ad, and 3 for anything else, including a
        // null entry, since instanceof is false for null. These codes must match the branches in
        // onCreateViewHolder.
        if (items.get(position) instanceof EntityLoading) {
            return 0;
        } else if (items.get(position) instanceof CommentEntity) {
            return 1;
        } else if (items.get(position) instanceof EntityLoadMore) {
            return 2;
        } else if (items.get(position) instanceof EntityNativeAd) {
            return 4;
        }

        return 3;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            CommentEntity commentEntity = (CommentEntity) items.get(position);

            UserInfo user = commentEntity.getUser();

            // When the comment has no user, the avatar, name and VIP views are not touched in this
            // bind.
            if (user != null) {
                // Appending the picture time gives a different URL whenever that time changes, for
                // example head_pic + "?t=5". Glide caches by URL, so a changed picture is fetched
                // again instead of shown from cache.
                Glide.with(commentHolder.headerImage)
                        .load(user.getHead_pic() + "?t=" + user.getPic_time())
                        .circleCrop()
                        .into(commentHolder.headerImage);
                // One handler type serves every row, so the user to open is read from the tag at
                // click time rather than captured here.
                commentHolder.headerImage.setTag(user);
                commentHolder.headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUserClick((UserInfo) view.getTag());
                    }
                });

                if (1 == user.getIs_vip()) {
                    commentHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    commentHolder.vipIcon.setVisibility(View.INVISIBLE);
                }

                // for the signed-in user's own comments the locally stored VIP state counts as well
                if (user.getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"))) {
                    // For the signed-in user's row the icon shows when either the server flag or
                    // the locally stored flag is 1. INVISIBLE keeps the icon's space in the
                    // layout, so the name does not shift between rows.
                    if (1 == user.getIs_vip() || 1 == SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_USER_IS_VIP)) {
                        commentHolder.vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        commentHolder.vipIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (1 == user.getIs_vip()) {
                        commentHolder.vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        commentHolder.vipIcon.setVisibility(View.INVISIBLE);
                    }
                }

                commentHolder.userName.setText(user.getUser_name());
                commentHolder.userName.setTag(user);
                commentHolder.userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUserClick((UserInfo) view.getTag());
                    }
                });
            }

            // The adapter position at bind time is stored as an Integer, and the listener receives
            // it as an index into items.
            commentHolder.likeRoot.setTag(position);
            commentHolder.likeRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast unboxes the Integer tag set above.
                    listener.onLikeClick((int) view.getTag());
                }
            });
            if (commentEntity.is_liked()) {
                commentHolder.likeIcon.setImageResource(R.drawable.ic_like_full);
            } else {
                commentHolder.likeIcon.setImageResource(R.drawable.ic_like_empty);
            }

            commentHolder.likeNum.setText(commentEntity.getLike_num());

            // An empty stars value shows no stars. Non-numeric text makes Float.valueOf throw
            // NumberFormatException.
            String star = TextUtils.isEmpty(commentEntity.getStars()) ? "0" : commentEntity.getStars();
            commentHolder.ratingBar.setRating(Float.valueOf(star));

            // Content becomes spanned text whose clickable spans report to onSpanClick. They
            // respond to touch because CommentHolder gives this TextView SpanTouchMovement.
            commentHolder.commentText.setText(SpanTextUtils.buildSpanText(commentHolder.commentText.getContext(), commentEntity.getContent(), this));

            // The image shows only when file info is present. Otherwise GONE hides a thumbnail
            // left by a recycled row and frees its space.
            if (commentEntity.getFile_info() != null) {
                commentHolder.commentImage.setVisibility(View.VISIBLE);
                Glide.with(commentHolder.commentImage)
                        .load(commentEntity.getFile_info().getThumb_url())
                        .into(commentHolder.commentImage);
                commentHolder.commentImage.setTag(commentEntity.getFile_info());
                commentHolder.commentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener gets the whole FileInfo from the tag, not just the
                        // thumbnail URL.
                        listener.onFileClick((FileInfo) view.getTag());
                    }
                });
            } else {
                commentHolder.commentImage.setVisibility(View.GONE);
            }
            commentHolder.commentTime.setText(commentEntity.getAdd_time());
            // getBook() is dereferenced directly, so every comment must carry a book; a null book
            // throws NullPointerException here.
            commentHolder.bookName.setText(commentEntity.getBook().getName());

            // The tag holds the book id string, not the book object, so openBookFromComment gets
            // only the id.
            commentHolder.bookName.setTag(commentEntity.getBook_id());
            commentHolder.bookName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openBookFromComment((String) view.getTag());
                }
            });

            // The whole comment entity is tagged, so feedback handling gets every field of the
            // comment.
            commentHolder.feedbackIcon.setTag(commentEntity);
            commentHolder.feedbackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFeedbackClick((CommentEntity) v.getTag());
                }
            });
        }

        // Reload rows have no item data. Only the button's click handler is set, and it calls
        // onReloadClick.
        if (holder instanceof ReloadHolder) {
            ReloadHolder reloadHolder = (ReloadHolder) holder;
            reloadHolder.placeHolderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onReloadClick();
                }
            });
        }

        if (holder instanceof AdHolder) {
            // Only view type 4, which getItemViewType returns for EntityNativeAd, produces an
            // AdHolder, so this cast matches the item.
            EntityNativeAd ad = (EntityNativeAd) items.get(position);
            // A view can have only one parent, and an ad view can come back here after its earlier
            // row was recycled. It is detached from the old container first, or addView throws
            // IllegalStateException. The old parent is cast to FrameLayout and all of its children
            // are removed. A recycled container is emptied too, so it shows only this ad.
            View nativeAdView = ad.getNativeAdView();
            if (nativeAdView.getParent() != null) {
                ((FrameLayout) nativeAdView.getParent()).removeAllViews();
            }

            ((AdHolder) holder).adContainer.removeAllViews();
            ((AdHolder) holder).adContainer.addView(nativeAdView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code from getItemViewType gets its own layout, and any code not 0, 1, 2 or 4 falls
        // through to the reload layout. Inflating with attachToRoot false leaves attaching the
        // view to RecyclerView.
        if (viewType == 0) {
            return new LoadingHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_loading, parent, false));
        } else if (1 == viewType) {
            return new CommentHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_list_item_for_home, parent, false));
        } else if (2 == viewType) {
            return new LoadMoreHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_load_more, parent, false));
        } else if (4 == viewType) {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_express_ad_container, parent, false);

            return new AdHolder(layoutView);
        } else {
            return new ReloadHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_reload, parent, false));
        }
    }

    /**
     * Row shown for items of no known type. It holds only the reload_btn button.
     */
    private class ReloadHolder extends RecyclerView.ViewHolder {
        private Button placeHolderButton;

        public ReloadHolder(View itemView) {
            super(itemView);
            placeHolderButton = itemView.findViewById(R.id.reload_btn);
        }
    }

    /**
     * Callbacks for every action a row can trigger. The adapter only forwards the data, and the
     * implementer decides what each action does.
     */
    interface ItemActionListener {
        void openBookFromComment(String bookId);

        void onUserClick(UserInfo userInfo);

        void onSpanClick(String userId, String userName, String picUrl, int isVip);

        void onFileClick(FileInfo fileInfo);

        /**
         * position is the items index that was current when the row was bound.
         */
        void onLikeClick(int position);

        void onFeedbackClick(CommentEntity commentEntity);

        void onReloadClick();
    }

    /**
     * Looks up each child view once per holder, so binding on recycle only sets values.
     */
    private class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView headerImage;
        private TextView userName;
        private TextView likeNum;
        private TextView commentText;
        private ImageView commentImage;
        private TextView commentTime;
        private TextView bookName;
        private View vipIcon;
        private RatingBar ratingBar;
        private RelativeLayout likeRoot;
        private ImageView likeIcon;
        private ImageView feedbackIcon;

        private CommentHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.header_image);
            userName = itemView.findViewById(R.id.user_name);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            likeRoot = itemView.findViewById(R.id.like_root);
            likeNum = itemView.findViewById(R.id.like_num);
            likeIcon = itemView.findViewById(R.id.ic_like);
            commentText = itemView.findViewById(R.id.comment);
            // Set once here, because clickable spans in a TextView react to touch only with a
            // suitable movement method.
            commentText.setMovementMethod(SpanTouchMovement.getInstance());
            commentImage = itemView.findViewById(R.id.comment_image);
            commentTime = itemView.findViewById(R.id.comment_time);
            bookName = itemView.findViewById(R.id.book_name);
            vipIcon = itemView.findViewById(R.id.ic_vip);
            feedbackIcon = itemView.findViewById(R.id.ivFeedback);
        }
    }

    /**
     * Has no fields and is never bound; the layout alone is the row.
     */
    private class LoadMoreHolder extends RecyclerView.ViewHolder {

        private LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Static placeholder row with nothing to bind.
     */
    private class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * adContainer is the FrameLayout that receives the ad view during binding.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        AdHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.ad_container);
        }
    }
}
