package com.beltebex.nine.entity.comment;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to comments/create/.
 */
public class CommentPublishResponseEntity extends BaseHttpResponseEntity {
}
