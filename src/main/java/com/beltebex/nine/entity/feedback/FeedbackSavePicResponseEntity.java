package com.beltebex.nine.entity.feedback;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a feedback picture upload.
 */
public class FeedbackSavePicResponseEntity extends BaseHttpResponseEntity {
}
