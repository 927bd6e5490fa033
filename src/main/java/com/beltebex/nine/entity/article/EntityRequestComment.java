/*
 * Mutable request holder for a paged comment list with page, page size and an int type. Unlike
 * EntityRequestArticleList, its only constructor requires all three values.
 */
package com.beltebex.nine.entity.article;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class EntityRequestComment extends BaseHttpRequestEntity
{
    private int page;
    private int page_size;
    private int type;
    
    /**
     * No range checks are made, so zero or negative page, page_size or type values are stored
     * unchanged.
     */
    public EntityRequestComment(final int page, final int page_size, final int type) {
        this.page = page;
        this.page_size = page_size;
        this.type = type;
    }
    
    public int getPage() {
        return this.page;
    }
    
    public int getPage_size() {
        return this.page_size;
    }
    
    public int getType() {
        return this.type;
    }
    
    public void setPage(final int page) {
        this.page = page;
    }
    
    public void setPage_size(final int page_size) {
        this.page_size = page_size;
    }
    
    public void setType(final int type) {
        this.type = type;
    }
}
