/*
 * View contract for the comments tab. It receives its presenter, then gets the comments page and
 * the outcome of each like or unlike, with msg and error describing failures.
 */
package com.beltebex.nine.view.person_page.comments;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.person_page.EntityResponsePersonComments;

interface CommentsView extends ValueCallback<CommentsPresenter> {
    void showComments(EntityResponsePersonComments entity, String msg, boolean error);
    void showLikeResult(BaseHttpResponseEntity entity, String msg, boolean error);
    void showUnlikeResult(BaseHttpResponseEntity entity, String msg, boolean error);
}
