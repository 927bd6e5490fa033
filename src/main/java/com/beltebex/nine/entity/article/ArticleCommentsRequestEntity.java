/*
 * Mutable request holder for paging through one article's comments. It carries the article id,
 * page number and page size, an order String, and two int counts, sub_num and user_num. All values
 * are set through the constructor and can be read or replaced through getters and setters.
 */
package com.beltebex.nine.entity.article;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class ArticleCommentsRequestEntity extends BaseHttpRequestEntity
{
    private String article_id;
    private int page;
    private int page_size;
    /**
     * order is kept as an uninterpreted String; no allowed values are checked here.
     */
    private String order;
    /**
     * sub_num and user_num are passed through as given, and zero or negative values are not
     * rejected.
     */
    private int sub_num;
    private int user_num;
    
    /**
     * All six values are required, since there is no no-argument constructor.
     */
    public ArticleCommentsRequestEntity(final String article_id, final int page, final int page_size, final String order, final int sub_num, final int user_num) {
        this.article_id = article_id;
        this.page = page;
        this.page_size = page_size;
        this.order = order;
        this.sub_num = sub_num;
        this.user_num = user_num;
    }
    
    public String getArticle_id() {
        return this.article_id;
    }
    
    public String getOrder() {
        return this.order;
    }
    
    public int getPage() {
        return this.page;
    }
    
    public int getPage_size() {
        return this.page_size;
    }
    
    public int getSub_num() {
        return this.sub_num;
    }
    
    public int getUser_num() {
        return this.user_num;
    }
    
    public void setArticle_id(final String article_id) {
        this.article_id = article_id;
    }
    
    public void setOrder(final String order) {
        this.order = order;
    }
    
    public void setPage(final int page) {
        this.page = page;
    }
    
    public void setPage_size(final int page_size) {
        this.page_size = page_size;
    }
    
    public void setSub_num(final int sub_num) {
        this.sub_num = sub_num;
    }
    
    public void setUser_num(final int user_num) {
        this.user_num = user_num;
    }
}
