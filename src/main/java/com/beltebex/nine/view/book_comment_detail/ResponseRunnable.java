/*
 * Holds an HTTP response so it can be handed on later: run passes it to the activity's static
 * handleHttpResponse, needing no activity instance.
 */
package com.beltebex.nine.view.book_comment_detail;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

public final class ResponseRunnable implements Runnable
{
    public final BaseHttpResponseEntity response;

    public ResponseRunnable(BaseHttpResponseEntity response)
    {
        this.response = response;
    }

    @Override
    public final void run()
    {
        BookCommentDetailActivity.handleHttpResponse(response);
    }
}
