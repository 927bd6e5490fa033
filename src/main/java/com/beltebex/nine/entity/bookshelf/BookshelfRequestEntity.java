package com.beltebex.nine.entity.bookshelf;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of follow/show/: the shelf rows changed since check_time.
 */
public class BookshelfRequestEntity extends BaseHttpRequestEntity {

    private String check_time;

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }
}
