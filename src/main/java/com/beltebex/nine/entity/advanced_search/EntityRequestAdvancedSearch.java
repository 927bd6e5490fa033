/*
 * Mutable holder for the parameters of an advanced search request: name and author text, two
 * category ids (category_id and out_category_id), the released, rate_star and completed filters,
 * and a page number with page size. The constructor sets everything at once, and each field can
 * later be read or replaced through its own getter and setter.
 */
package com.beltebex.nine.entity.advanced_search;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class EntityRequestAdvancedSearch extends BaseHttpRequestEntity
{
    /**
     * Text filters are stored as given; nothing here checks them, so null or empty values pass
     * through unchanged.
     */
    private String name;
    private String author;
    /**
     * Both category ids are held as Strings rather than numbers, and no parsing or validation
     * happens in this class.
     */
    private String category_id;
    private String out_category_id;
    /**
     * released, rate_star and completed are also Strings, so any encoding of these filters is left
     * to the caller.
     */
    private String released;
    private String rate_star;
    private String completed;
    /**
     * Paging values are primitive ints and can never be null; zero or negative values are accepted
     * unchanged.
     */
    private int page;
    private int page_size;
    
    /**
     * All nine values must be supplied here. setPage then lets a caller move to another page on
     * the same object without rebuilding the other filters.
     */
    public EntityRequestAdvancedSearch(final String name, final String author, final String category_id, final String out_category_id, final String released, final String rate_star, final String completed, final int page, final int page_size) {
        this.name = name;
        this.author = author;
        this.category_id = category_id;
        this.out_category_id = out_category_id;
        this.released = released;
        this.rate_star = rate_star;
        this.completed = completed;
        this.page = page;
        this.page_size = page_size;
    }
    
    public String getAuthor() {
        return this.author;
    }
    
    public String getCategory_id() {
        return this.category_id;
    }
    
    public String getCompleted() {
        return this.completed;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getOut_category_id() {
        return this.out_category_id;
    }
    
    public int getPage() {
        return this.page;
    }
    
    public int getPage_size() {
        return this.page_size;
    }
    
    public String getRate_star() {
        return this.rate_star;
    }
    
    public String getReleased() {
        return this.released;
    }
    
    public void setAuthor(final String author) {
        this.author = author;
    }
    
    public void setCategory_id(final String category_id) {
        this.category_id = category_id;
    }
    
    public void setCompleted(final String completed) {
        this.completed = completed;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setOut_category_id(final String out_category_id) {
        this.out_category_id = out_category_id;
    }
    
    public void setPage(final int page) {
        this.page = page;
    }
    
    public void setPage_size(final int page_size) {
        this.page_size = page_size;
    }
    
    public void setRate_star(final String rate_star) {
        this.rate_star = rate_star;
    }
    
    public void setReleased(final String released) {
        this.released = released;
    }
}
