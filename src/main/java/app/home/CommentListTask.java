/*
 * Runnable that delivers a fetched comment list to the fragment's comment-list handler when run,
 * holding both references until then.
 */
package app.home;

import com.beltebex.nine.entity.common.CommentListEntity;

public final class CommentListTask implements Runnable {
    public final HomeFragment fragment;
    public final CommentListEntity entity;

    public CommentListTask(HomeFragment fragment, CommentListEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void run() {
        fragment.onCommentList(entity);
    }
}
