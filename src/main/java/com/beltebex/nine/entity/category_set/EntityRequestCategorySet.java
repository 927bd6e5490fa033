package com.beltebex.nine.entity.category_set;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of category/love_set/: the reader's favourite genres (ids joined by commas) and whether
 * novels are included.
 */
public class EntityRequestCategorySet extends BaseHttpRequestEntity {
    private int include_novel;
    private String category_love;

    public EntityRequestCategorySet(int include_novel, String category_love) {
        this.include_novel = include_novel;
        this.category_love = category_love;
    }
}
