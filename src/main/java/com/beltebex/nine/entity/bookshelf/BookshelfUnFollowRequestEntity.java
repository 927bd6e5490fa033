/*
 * One request can unfollow several books; call setBook_ids before sending, because an unset field
 * stays null.
 */
package com.beltebex.nine.entity.bookshelf;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of follow/destroy/: comma-separated book ids.
 */
public class BookshelfUnFollowRequestEntity extends BaseHttpRequestEntity {

    private String book_ids;

    public void setBook_ids(String book_ids) {
        this.book_ids = book_ids;
    }
}
