package com.beltebex.nine.entity.feedback;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a feedback picture upload.
 */
public class FeedbackSavePicResponseEntity extends BaseHttpResponseEntity {
    /**
     * The saved pictures' URLs, comma-separated, as the feedback's file_list takes them.
     */
    private String file_list;

    public String getFile_list() {
        return file_list;
    }
}
