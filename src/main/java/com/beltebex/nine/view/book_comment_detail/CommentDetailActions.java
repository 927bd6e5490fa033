/*
 * Drives a RecyclerView that shows one comment, its replies, native ads and status rows such as
 * loading, no replies, no more and no network. The caller passes in a list of mixed objects.
 * getItemViewType maps each object's class to a code, onCreateViewHolder inflates the holder for
 * that code, and onBindViewHolder fills the holder from the same list position. Rows keep their
 * data in view tags, so each click handler reads the tag back and passes it to the
 * CommentActionListener given at construction. Taps on user names inside reply text arrive through
 * onSpanClick instead.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltebex.nine.entity.ad.EntityNativeAd;
import com.beltebex.nine.entity.common.CommentNoBookEntity;
import com.beltebex.nine.entity.common.CommentReplyEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.SpanTouchMovement;
import com.beltebex.nine.utils.TextLinkSpan;
import com.modyolo.nine.R;
import app.config.ConfigKeys;

import java.util.ArrayList;

/**
 * Each public handleX method is an entry point for a click listener and calls a private onX
 * method. That method casts the clicked view's tag back to the object stored during binding and
 * hands it to the listener. So the tag type must match what onBindViewHolder set on that same
 * view, or the cast throws ClassCastException.
 */
class CommentDetailActions extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TextLinkSpan.SpanClickListener{

    /**
     * Callbacks to the hosting screen. The adapter makes no data or network changes itself, and
     * every user action it handles, including liking, reloading and reporting, is reported through
     * one of these methods.
     */
    interface CommentActionListener {
        void onUserInfoClicked(UserInfo bean);
        void onReloadClicked();
        void onReplyUserClicked(String id, String name);
        void onReplyLongClicked(CommentReplyEntity bean);
        void onReplyReportClicked(CommentReplyEntity bean);
        void onCommentClicked(CommentNoBookEntity bean);
        void onLikeClicked(int position);
        void onImageClicked(FileInfo bean);
        void onReplyUserNameClicked(String userId, String userName, String headImage, int isVip);
    }

    /**
     * View-type codes 0 to 5 are written as literals in getItemViewType and onCreateViewHolder,
     * and these two constants extend that range. All codes must stay distinct, because
     * onCreateViewHolder picks the holder by this number alone.
     */
    private static final int NO_NETWORK_ITEM = 6;
    private static final int TYPE_ADVERTISEMENT = 7;
    /**
     * Set once in the constructor and used without a null check by every click path and by
     * onSpanClick, so it must be non-null before the first tap.
     */
    private CommentActionListener listener;

    /**
     * Wired to the third liker avatar, and it forwards the UserInfo tagged on that avatar during
     * binding.
     */
    public void handleLikeUserThreeClick(View view) {
        onLikeUserThreeClick(view);
    }


    /**
     * Called by the clickable user-name span in a reply, because this adapter is passed as the
     * span listener when the reply text is built. The four values go to the listener unchanged.
     */
    @Override
    public void onSpanClick(String userId, String userName, String headImage, int isVip) {
        listener.onReplyUserNameClicked(userId, userName, headImage, isVip);
    }

    /**
     * Tap on the no-reply row's message; it does nothing.
     */
    public static void handleStaticViewClick(View view) {
    }

    /**
     * Wired to the no-network row's button; what a reload does is left to the listener.
     */
    public void handleReloadClick(View view) {
        onReloadClick(view);
    }

    public void handleLikeUserFourClick(View view) {
        onLikeUserFourClick(view);
    }

    /**
     * Counts every entry in the list, status rows and ads included, so each entry takes one row.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Checks the classes in a fixed order and falls back to 2, the reply row. For example, an
     * EntityLoadMore gives 4, an EntityReload gives 6 and a CommentReplyEntity gives 2. Any class
     * not listed also gets 2, and onBindViewHolder then casts that entry to CommentReplyEntity,
     * which throws for any other class.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof CommentNoBookEntity){
            return 0;
        }else if(items.get(position) instanceof EntityLoading){
            return 1;
        }else if(items.get(position) instanceof EntityNoData){
            return 3;
        }else if(items.get(position) instanceof EntityLoadMore){
            return 4;
        }else if(items.get(position) instanceof EntityNoMore){
            return 5;
        }else if(items.get(position) instanceof EntityReload){
            return NO_NETWORK_ITEM;
        }else if(items.get(position) instanceof EntityNativeAd){
            return TYPE_ADVERTISEMENT;
        } else {
            return 2;
        }
    }

    public void handleReplyUserClick(View view) {
        onReplyUserClick(view);
    }

    /**
     * Returns the long-click result so the framework knows whether the press was consumed.
     */
    public boolean handleReplyLongClick(View view) {
        return onReplyLongClick(view);
    }

    /**
     * Wired to the reply row's feedback icon.
     */
    public void handleReplyReportClick(View view) {
        onReplyReportClick(view);
    }

    /**
     * Wired to the comment body, whose tag holds the comment.
     */
    public void handleCommentClick(View view) {
        onCommentClick(view);
    }

    /**
     * Each block tests the holder's class, and a holder matches at most one block, so one block or
     * none runs. The load-more and no-more holders have no block because they show no data. Rows
     * are recycled, so the blocks set visibility, text and listeners on each bind instead of
     * relying on layout defaults.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // 没有数据
        if (holder instanceof NoDataViewHolder){
            ((NoDataViewHolder) holder).image.setImageResource(R.drawable.ic_place_holder_no_message);
            ((NoDataViewHolder) holder).title.setText(R.string.place_holder_msg_1);
            ((NoDataViewHolder) holder).message.setText("");
            ((NoDataViewHolder) holder).button.setVisibility(View.INVISIBLE);
        }

        // 没有评论
        if (holder instanceof NoCommentViewHolder){
            ((NoCommentViewHolder) holder).title.setText(R.string.no_reply_msg);
            ((NoCommentViewHolder) holder).message.setText(R.string.comment_list_null_msg_2);
            ((NoCommentViewHolder) holder).image.setImageResource(R.drawable.ic_place_holder_no_cmt);
            ((NoCommentViewHolder) holder).button.setVisibility(View.INVISIBLE);
            ((NoCommentViewHolder) holder).message.setOnClickListener(StaticViewClickListener.INSTANCE);
        }

        // 没有网络
        if (holder instanceof NoNetworkViewHolder){
            ((NoNetworkViewHolder) holder).title.setText("");
            ((NoNetworkViewHolder) holder).message.setText(R.string.no_network_place_holder_msg_2);
            ((NoNetworkViewHolder) holder).image.setImageResource(R.drawable.ic_place_holder_no_network);
            ((NoNetworkViewHolder) holder).button.setVisibility(View.VISIBLE);
            ((NoNetworkViewHolder) holder).button.setText(R.string.no_network_place_holder_button);
            ((NoNetworkViewHolder) holder).button.setOnClickListener(new ReloadClickListener(this));
        }

        // Comment row. Each clickable view gets its data as a tag and a new listener that receives
        // this adapter.
        if (holder instanceof CommentViewHolder){
            // The cast holds because type 0, and so this holder, is chosen only for a
            // CommentNoBookEntity.
            CommentNoBookEntity comment = (CommentNoBookEntity) items.get(position);
            // comment body
            ((CommentViewHolder) holder).commentRoot.setTag(comment);
            ((CommentViewHolder) holder).commentRoot.setOnClickListener(new ReplyClickListener(this));
            // header image
            Glide.with(((CommentViewHolder) holder).headerImage)
                    .load(comment.getUser().getHead_pic() + "?t=" + comment.getUser().getPic_time())
                    .circleCrop()
                    .into(((CommentViewHolder) holder).headerImage);
            ((CommentViewHolder) holder).headerImage.setTag(comment.getUser());
            ((CommentViewHolder) holder).headerImage.setOnClickListener(new AvatarClickListener(this));
            // The badge rule is different for the signed-in user, whose id is stored under
            // key_user_id. The badge shows if either the comment's user record or the locally
            // stored VIP flag equals 1. For example, is_vip 0 with a stored flag of 1 shows it,
            // and both 0 hides it. This calls equals on the comment user's id, so that id must be
            // non-null.
            if(comment.getUser().getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"))){
                if(1 != comment.getUser().getIs_vip()
                        && 1 != SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_USER_IS_VIP)){
                    ((CommentViewHolder) holder).vipIcon.setVisibility(View.INVISIBLE);
                }else{
                    ((CommentViewHolder) holder).vipIcon.setVisibility(View.VISIBLE);
                }
            }else {
                // Another user's badge depends only on their own is_vip being exactly 1, so any
                // other value, such as 0 or 2, hides it.
                if(1 == comment.getUser().getIs_vip()){
                    ((CommentViewHolder) holder).vipIcon.setVisibility(View.VISIBLE);
                }else {
                    ((CommentViewHolder) holder).vipIcon.setVisibility(View.INVISIBLE);
                }
            }
            // user name
            ((CommentViewHolder) holder).userName.setText(comment.getUser().getUser_name());
            ((CommentViewHolder) holder).userName.setTag(comment.getUser());
            ((CommentViewHolder) holder).userName.setOnClickListener(new NameClickListener(this));
            // comment time
            ((CommentViewHolder) holder).commentTime.setText(comment.getAdd_time());
            // comment content
            ((CommentViewHolder) holder).commentContent.setText(comment.getContent());
            // comment image
            if(null != comment.getFile_info()){
                ((CommentViewHolder) holder).commentImage.setVisibility(View.VISIBLE);
                // Only the thumbnail is loaded here. The full FileInfo goes into the tag for the
                // image-click handler.
                Glide.with(((CommentViewHolder) holder).commentImage)
                        .load(comment.getFile_info().getThumb_url())
                        .into(((CommentViewHolder) holder).commentImage);
                ((CommentViewHolder) holder).commentImage.setTag(comment.getFile_info());
                ((CommentViewHolder) holder).commentImage.setOnClickListener(new ImageClickListener(this));
            }else {
                ((CommentViewHolder) holder).commentImage.setVisibility(View.GONE);
            }
            // comment like number
            ((CommentViewHolder) holder).likeNum.setText(comment.getLike_num());
            ((CommentViewHolder) holder).likeNum.setTag(position);
            // Picks the filled or empty heart as the like count's left drawable.
            if(comment.is_liked()){
                Drawable drawable = ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.ic_like_full, null);
                if(null != drawable){
                    // setCompoundDrawables draws using the drawable's current bounds, so the
                    // bounds are first set to its minimum size; without this the heart would have
                    // no size. The null check covers getDrawable returning null.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                ((CommentViewHolder) holder).likeNum.setCompoundDrawables(drawable, null, null, null);
            }else {
                Drawable drawable = ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.ic_like_empty, null);
                if(null != drawable){
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                ((CommentViewHolder) holder).likeNum.setCompoundDrawables(drawable, null, null, null);
            }
            ((CommentViewHolder) holder).likeNum.setOnClickListener(new LikeClickListener(this));
            // 4 like users
            ((CommentViewHolder) holder).likeUser1.setVisibility(View.INVISIBLE);
            ((CommentViewHolder) holder).likeUser2.setVisibility(View.INVISIBLE);
            ((CommentViewHolder) holder).likeUser3.setVisibility(View.INVISIBLE);
            ((CommentViewHolder) holder).likeUser4.setVisibility(View.INVISIBLE);
            ((CommentViewHolder) holder).vipIcon1.setVisibility(View.INVISIBLE);
            ((CommentViewHolder) holder).vipIcon2.setVisibility(View.INVISIBLE);
            ((CommentViewHolder) holder).vipIcon3.setVisibility(View.INVISIBLE);
            ((CommentViewHolder) holder).vipIcon4.setVisibility(View.INVISIBLE);
            // Up to four liker avatars are shown and extra likers are ignored. All four slots and
            // their badges are hidden first, so a reused row with fewer likers, or a null list,
            // keeps no stale avatar or badge. For example, 2 likers make slots 1 and 2 visible
            // while 3 and 4 stay hidden.
            if(null != comment.getLike_users()){
                // The checks are size > 0, > 1, > 2 and > 3, so index n is read only when the list
                // has more than n entries.
                if(comment.getLike_users().size() > 0){
                    ((CommentViewHolder) holder).likeUser1.setVisibility(View.VISIBLE);
                    // The ?t= suffix holds the picture time, so the URL changes whenever that time
                    // changes. Glide caches by the loaded model, so a changed URL fetches the new
                    // avatar instead of the cached one. The comment author's avatar is loaded the
                    // same way.
                    Glide.with(((CommentViewHolder) holder).likeUser1)
                            .load(comment.getLike_users().get(0).getHead_pic() + "?t=" + comment.getLike_users().get(0).getPic_time())
                            .circleCrop()
                            .into(((CommentViewHolder) holder).likeUser1);
                    ((CommentViewHolder) holder).likeUser1.setTag(comment.getLike_users().get(0));
                    ((CommentViewHolder) holder).likeUser1.setOnClickListener(new LikeUserOneClickListener(this));
                    // The same signed-in-user badge rule as for the comment author, applied to the
                    // first liker.
                    if(comment.getLike_users().get(0).getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"))){
                        if(1 != comment.getLike_users().get(0).getIs_vip()
                                && 1 != SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_USER_IS_VIP)){
                            ((CommentViewHolder) holder).vipIcon1.setVisibility(View.INVISIBLE);
                        }else{
                            ((CommentViewHolder) holder).vipIcon1.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if(1 == comment.getLike_users().get(0).getIs_vip()){
                            ((CommentViewHolder) holder).vipIcon1.setVisibility(View.VISIBLE);
                        }else {
                            ((CommentViewHolder) holder).vipIcon1.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Second liker, with the same steps as the first at index 1.
                if(comment.getLike_users().size() > 1){
                    ((CommentViewHolder) holder).likeUser2.setVisibility(View.VISIBLE);
                    Glide.with(((CommentViewHolder) holder).likeUser2)
                            .load(comment.getLike_users().get(1).getHead_pic() + "?t=" + comment.getLike_users().get(1).getPic_time())
                            .circleCrop()
                            .into(((CommentViewHolder) holder).likeUser2);
                    ((CommentViewHolder) holder).likeUser2.setTag(comment.getLike_users().get(1));
                    ((CommentViewHolder) holder).likeUser2.setOnClickListener(new LikeUserTwoClickListener(this));
                    if(comment.getLike_users().get(1).getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"))){
                        if(1 != comment.getLike_users().get(1).getIs_vip()
                                && 1 != SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_USER_IS_VIP)){
                            ((CommentViewHolder) holder).vipIcon2.setVisibility(View.INVISIBLE);
                        }else{
                            ((CommentViewHolder) holder).vipIcon2.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if(1 == comment.getLike_users().get(1).getIs_vip()){
                            ((CommentViewHolder) holder).vipIcon2.setVisibility(View.VISIBLE);
                        }else {
                            ((CommentViewHolder) holder).vipIcon2.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Third liker, at index 2.
                if(comment.getLike_users().size() > 2){
                    ((CommentViewHolder) holder).likeUser3.setVisibility(View.VISIBLE);
                    Glide.with(((CommentViewHolder) holder).likeUser3)
                            .load(comment.getLike_users().get(2).getHead_pic() + "?t=" + comment.getLike_users().get(2).getPic_time())
                            .circleCrop()
                            .into(((CommentViewHolder) holder).likeUser3);
                    ((CommentViewHolder) holder).likeUser3.setTag(comment.getLike_users().get(2));
                    ((CommentViewHolder) holder).likeUser3.setOnClickListener(new LikeUserThreeClickListener(this));
                    if(comment.getLike_users().get(2).getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"))){
                        if(1 != comment.getLike_users().get(2).getIs_vip()
                                && 1 != SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_USER_IS_VIP)){
                            ((CommentViewHolder) holder).vipIcon3.setVisibility(View.INVISIBLE);
                        }else{
                            ((CommentViewHolder) holder).vipIcon3.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if(1 == comment.getLike_users().get(2).getIs_vip()){
                            ((CommentViewHolder) holder).vipIcon3.setVisibility(View.VISIBLE);
                        }else {
                            ((CommentViewHolder) holder).vipIcon3.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Fourth liker, at index 3. A fifth or later liker is never read.
                if(comment.getLike_users().size() > 3){
                    ((CommentViewHolder) holder).likeUser4.setVisibility(View.VISIBLE);
                    Glide.with(((CommentViewHolder) holder).likeUser4)
                            .load(comment.getLike_users().get(3).getHead_pic() + "?t=" + comment.getLike_users().get(3).getPic_time())
                            .circleCrop()
                            .into(((CommentViewHolder) holder).likeUser4);
                    ((CommentViewHolder) holder).likeUser4.setTag(comment.getLike_users().get(3));
                    ((CommentViewHolder) holder).likeUser4.setOnClickListener(new LikeUserFourClickListener(this));
                    if(comment.getLike_users().get(3).getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"))){
                        if(1 != comment.getLike_users().get(3).getIs_vip()
                                && 1 != SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_USER_IS_VIP)){
                            ((CommentViewHolder) holder).vipIcon4.setVisibility(View.INVISIBLE);
                        }else{
                            ((CommentViewHolder) holder).vipIcon4.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if(1 == comment.getLike_users().get(3).getIs_vip()){
                            ((CommentViewHolder) holder).vipIcon4.setVisibility(View.VISIBLE);
                        }else {
                            ((CommentViewHolder) holder).vipIcon4.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // comment count
            ((CommentViewHolder) holder).commentCount.setText(comment.getSub_num());
            // sub comments are hidden here
            ((CommentViewHolder) holder).subCommentRoot.setVisibility(View.GONE);
        }

        // Reply row. On each bind the content is rebuilt into text with a clickable author name,
        // and taps on that name come back through onSpanClick.
        if (holder instanceof ReplyViewHolder){
            CommentReplyEntity reply = (CommentReplyEntity) items.get(position);
            String text = reply.getContent();
            ((ReplyViewHolder) holder).replyContent.setText(com.beltebex.nine.utils.ReplyTextFormatter.buildReplyText(((ReplyViewHolder) holder).replyContent.getContext(), reply.getUser().getUser_id(), reply.getUser().getUser_name(), reply.getUser().getHead_pic(), reply.getUser().getPic_time(), reply.getUser().getIs_vip(), text, this));
            ((ReplyViewHolder) holder).replyContent.setTag(reply);
            ((ReplyViewHolder) holder).replyContent.setOnClickListener(new ReplyUserClickListener(this));
            // Only the signed-in user's own replies get a long-click handler. Other replies get
            // null on purpose, so a recycled row that once showed the user's reply does not keep
            // the old handler.
            if(reply.getUser().getUser_id().equals(SharedPrefs.getInstance().getString2("key_user_id"))){
                ((ReplyViewHolder) holder).replyContent.setOnLongClickListener(new LongPressListener(this));
            }else {
                ((ReplyViewHolder) holder).replyContent.setOnLongClickListener(null);
            }
            ((ReplyViewHolder) holder).feedbackIcon.setTag(reply);
            ((ReplyViewHolder) holder).feedbackIcon.setOnClickListener(new ReportClickListener(this));
        }

        // A view can have only one parent, and addView throws IllegalStateException otherwise. So
        // the ad is first detached from whatever container showed it before. The cast expects that
        // earlier parent to be a FrameLayout, as adContainer is. A recycled container still holds
        // the ad it showed before, which goes too.
        if (holder instanceof NativeAdViewHolder){
            // The ad view lives in the list entry, not in the holder, so the same view can move
            // between containers as rows are recycled.
            View ad = ((EntityNativeAd)items.get(position)).getNativeAdView();
            if (ad.getParent() != null) {
                ((FrameLayout) ad.getParent()).removeAllViews();
            }
            ((NativeAdViewHolder) holder).adContainer.removeAllViews();
            ((NativeAdViewHolder) holder).adContainer.addView(ad);
        }
    }

    /**
     * Maps the codes from getItemViewType to layouts. Codes 1, 3 and 6 all inflate no_data_layout
     * and differ only in what onBindViewHolder writes, and any unlisted code, 2 included, gets the
     * reply layout. The parent is passed with attachToRoot false, so the layout params come from
     * the RecyclerView while RecyclerView itself attaches the view.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_comment, parent, false));
        }else if (viewType == 1){
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false));
            // 没有评论
        }else if (viewType == 3){
            return new NoCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false));
            // 加载下页
        }else if (viewType == 4){
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false));
            // 没有了
        }else if (viewType == 5){
            return new NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_no_more, parent, false));
            // 没有网络
        }else if (viewType == NO_NETWORK_ITEM){
            return new NoNetworkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false));
            // 广告
        }else if (viewType == TYPE_ADVERTISEMENT){
            return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container, parent, false));
        }else {
            return new ReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_comment, parent, false));
        }
    }

    public void handleAvatarClick(View view) {
        onAvatarClick(view);
    }

    /**
     * Avatar and name clicks both report the comment author, using the UserInfo tag set during
     * binding.
     */
    private void onAvatarClick(View view) {
        listener.onUserInfoClicked((UserInfo) view.getTag());
    }

    public void handleNameClick(View view) {
        onNameClick(view);
    }

    private void onNameClick(View view) {
        listener.onUserInfoClicked((UserInfo) view.getTag());
    }

    public void handleImageClick(View view) {
        onImageClick(view);
    }

    /**
     * The tag is set only when the comment has file info, because the image is hidden and gets no
     * listener otherwise.
     */
    private void onImageClick(View view) {
        listener.onImageClicked((FileInfo) view.getTag());
    }

    public void handleLikeClick(View view) {
        onLikeClick(view);
    }

    /**
     * The tag is the boxed Integer position stored at bind time, and the cast unboxes it. The
     * value is the position from when the row was last bound.
     */
    private void onLikeClick(View view) {
        listener.onLikeClicked((int) view.getTag());
    }

    public void handleLikeUserOneClick(View view) {
        onLikeUserOneClick(view);
    }

    /**
     * The handlers for liker avatars one to four all report the tagged UserInfo in the same way.
     */
    private void onLikeUserOneClick(View view) {
        listener.onUserInfoClicked((UserInfo) view.getTag());
    }

    public void handleLikeUserTwoClick(View view) {
        onLikeUserTwoClick(view);
    }

    private void onLikeUserTwoClick(View view) {
        listener.onUserInfoClicked((UserInfo) view.getTag());
    }

    private void onLikeUserThreeClick(View view) {
        listener.onUserInfoClicked((UserInfo) view.getTag());
    }

    /**
     * The clicked view is not used; only the event is passed on.
     */
    private void onReloadClick(View view) {
        listener.onReloadClicked();
    }

    private void onLikeUserFourClick(View view) {
        listener.onUserInfoClicked((UserInfo) view.getTag());
    }

    /**
     * Reads the reply from the content view's tag and sends only its author's id and name.
     */
    private void onReplyUserClick(View view) {
        CommentReplyEntity reply = (CommentReplyEntity) view.getTag();
        listener.onReplyUserClicked(reply.getUser().getUser_id(), reply.getUser().getUser_name());
    }

    /**
     * Returning true consumes the long press, so the view's click listener does not also run on
     * release.
     */
    private boolean onReplyLongClick(View view) {
        listener.onReplyLongClicked((CommentReplyEntity) view.getTag());
        return true;
    }

    /**
     * The feedback icon's tag holds the same reply object as the content view.
     */
    private void onReplyReportClick(View view) {
        listener.onReplyReportClicked((CommentReplyEntity) view.getTag());
    }

    /**
     * The tag is set on commentRoot during binding, so this handles taps anywhere on the comment
     * body.
     */
    private void onCommentClick(View view) {
        listener.onCommentClicked((CommentNoBookEntity) view.getTag());
    }

    /**
     * Holds the caller's list by reference, so the caller owns it. After changing the list, the
     * caller must notify the adapter, because getItemCount and binding read it directly.
     */
    private ArrayList<Object> items;

    CommentDetailActions(ArrayList<Object> items, CommentActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Looks up the comment layout's views once, so binding does not search the view tree on every
     * bind.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder{
        LinearLayout commentRoot;
        ImageView headerImage;
        View vipIcon;
        TextView userName;
        TextView commentTime;
        TextView commentContent;
        ImageView commentImage;
        TextView likeNum;
        ImageView likeUser1;
        ImageView likeUser2;
        ImageView likeUser3;
        ImageView likeUser4;
        View vipIcon1;
        View vipIcon2;
        View vipIcon3;
        View vipIcon4;
        TextView commentCount;
        LinearLayout subCommentRoot;

        CommentViewHolder(View view) {
            super(view);
            commentRoot = (LinearLayout) view.findViewById(R.id.comment_root);
            headerImage = (ImageView) view.findViewById(R.id.header_image);
            vipIcon = view.findViewById(R.id.ic_vip);
            userName = (TextView) view.findViewById(R.id.user_name);
            commentTime = (TextView) view.findViewById(R.id.comment_time);
            commentContent = (TextView) view.findViewById(R.id.comment);
            commentImage = (ImageView) view.findViewById(R.id.comment_image);
            likeNum = (TextView) view.findViewById(R.id.like_num);
            likeUser1 = (ImageView) view.findViewById(R.id.like_user_1);
            likeUser2 = (ImageView) view.findViewById(R.id.like_user_2);
            likeUser3 = (ImageView) view.findViewById(R.id.like_user_3);
            likeUser4 = (ImageView) view.findViewById(R.id.like_user_4);
            vipIcon1 = view.findViewById(R.id.ic_vip_1);
            vipIcon2 = view.findViewById(R.id.ic_vip_2);
            vipIcon3 = view.findViewById(R.id.ic_vip_3);
            vipIcon4 = view.findViewById(R.id.ic_vip_4);
            commentCount = (TextView) view.findViewById(R.id.cmt_num);
            subCommentRoot = (LinearLayout) view.findViewById(R.id.cmt_root);
            TextView subComment1 = (TextView) view.findViewById(R.id.cmt_1);
            TextView subComment2 = (TextView) view.findViewById(R.id.cmt_2);
            TextView subComment3 = (TextView) view.findViewById(R.id.cmt_3);
            TextView subCommentMore = (TextView) view.findViewById(R.id.cmt_more);
        }
    }

    /**
     * Holder for reply rows. Its fields are private but the enclosing adapter can read them.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder{
        private TextView replyContent;
        private ImageView feedbackIcon;
        ReplyViewHolder(View view) {
            super(view);
            replyContent = (TextView) view.findViewById(R.id.reply_content);
            // Clickable spans get touches only when the TextView has a movement method. It is set
            // once here rather than on every bind.
            replyContent.setMovementMethod(SpanTouchMovement.getInstance());
            feedbackIcon = (ImageView) view.findViewById(R.id.ivFeedback);
        }
    }

    /** 无数据 */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView message;
        ImageView image;
        Button button;

        /**
         * Uses the same view ids as the no-comment and no-network holders, since all three inflate
         * no_data_layout.
         */
        NoDataViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text1);
            message = (TextView) view.findViewById(R.id.text2);
            image = (ImageView) view.findViewById(R.id.no_data_image);
            button = (Button) view.findViewById(R.id.no_data_button);
        }
    }

    /** 没有评论 */
    private class NoCommentViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView message;
        ImageView image;
        Button button;

        NoCommentViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text1);
            message = (TextView) view.findViewById(R.id.text2);
            image = (ImageView) view.findViewById(R.id.no_data_image);
            button = (Button) view.findViewById(R.id.no_data_button);
        }
    }

    /** 加载下页 */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View view) {
            super(view);

        }
    }

    /** 没有了 */
    private class NoMoreViewHolder extends RecyclerView.ViewHolder {
        NoMoreViewHolder(View view) {
            super(view);
        }
    }

    /** 没有网络 */
    private class NoNetworkViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView message;
        ImageView image;
        Button button;

        NoNetworkViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text1);
            message = (TextView) view.findViewById(R.id.text2);
            image = (ImageView) view.findViewById(R.id.no_data_image);
            button = (Button) view.findViewById(R.id.no_data_button);
        }
    }

    /**
     * 广告容器
     */
    private class NativeAdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;
        /**
         * The container is a FrameLayout that receives the ad view during binding, and
         * onBindViewHolder relies on that type when it detaches an ad from its old parent.
         */
        NativeAdViewHolder(View view) {
            super(view);
            adContainer = (FrameLayout) view.findViewById(R.id.ad_container);
        }
    }
}
