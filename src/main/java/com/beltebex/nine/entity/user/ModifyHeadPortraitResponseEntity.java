package com.beltebex.nine.entity.user;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to users/upload_head/: the new portrait's URL and its time.
 */
public class ModifyHeadPortraitResponseEntity extends BaseHttpResponseEntity {

    private String head_pic;
    private String pic_time;

    public String getHead_pic() {
        return head_pic;
    }

    public String getPic_time() {
        return pic_time;
    }
}
