package com.beltebex.nine.entity.comment_detail;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a comment's replies.
 */
public class EntityResponseCommentReply extends BaseHttpResponseEntity {
}
