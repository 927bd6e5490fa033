/*
 * Mutable request holder for paging through the replies under one comment of an article. The
 * comment is identified by article_id and cmt_id, and the request also carries a page number and
 * page size.
 */
package com.beltebex.nine.entity.article;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class EntityRequestArticleCommentReply extends BaseHttpRequestEntity
{
    private String article_id;
    /**
     * Both ids are Strings stored without checks, so null or empty ids pass through unchanged.
     */
    private String cmt_id;
    private int page;
    private int page_size;
    
    /**
     * All four values are required here; setPage can later change only the page for the next
     * request.
     */
    public EntityRequestArticleCommentReply(final String article_id, final String cmt_id, final int page, final int page_size) {
        this.article_id = article_id;
        this.cmt_id = cmt_id;
        this.page = page;
        this.page_size = page_size;
    }
    
    public String getArticle_id() {
        return this.article_id;
    }
    
    public String getCmt_id() {
        return this.cmt_id;
    }
    
    public int getPage() {
        return this.page;
    }
    
    public int getPage_size() {
        return this.page_size;
    }
    
    public void setArticle_id(final String article_id) {
        this.article_id = article_id;
    }
    
    public void setCmt_id(final String cmt_id) {
        this.cmt_id = cmt_id;
    }
    
    public void setPage(final int page) {
        this.page = page;
    }
    
    public void setPage_size(final int page_size) {
        this.page_size = page_size;
    }
}
