/*
 * Plain data holder for one article in a list form: id, title, main picture, category as both an
 * object and an id, a UserInfo user, and comment and view counts. With only the default
 * constructor, every field starts null until a setter fills it.
 */
package com.beltebex.nine.entity.article;

import com.beltebex.nine.entity.common.UserInfo;

public class EntityArticleForList
{
    /**
     * category and category_id are separate fields that are not kept in step, so setting one
     * leaves the other unchanged.
     */
    private EntityArticleCategory category;
    private String category_id;
    /**
     * cmt_num and views are counts stored as Strings, so they need parsing before any arithmetic.
     */
    private String cmt_num;
    private String id;
    private String main_pic;
    private String title;
    /**
     * Getters return the stored objects themselves, so changes made through getUser affect this
     * entity.
     */
    private UserInfo user;
    private String views;
    
    public EntityArticleCategory getCategory() {
        return this.category;
    }
    
    public String getCategory_id() {
        return this.category_id;
    }
    
    public String getCmt_num() {
        return this.cmt_num;
    }
    
    public String getId() {
        return this.id;
    }
    
    public String getMain_pic() {
        return this.main_pic;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public UserInfo getUser() {
        return this.user;
    }
    
    public String getViews() {
        return this.views;
    }
    
    public void setCategory(final EntityArticleCategory category) {
        this.category = category;
    }
    
    public void setCategory_id(final String category_id) {
        this.category_id = category_id;
    }
    
    public void setCmt_num(final String cmt_num) {
        this.cmt_num = cmt_num;
    }
    
    public void setId(final String id) {
        this.id = id;
    }
    
    public void setMain_pic(final String main_pic) {
        this.main_pic = main_pic;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public void setUser(final UserInfo user) {
        this.user = user;
    }
    
    public void setViews(final String views) {
        this.views = views;
    }
}
