/*
 * Response holder for a single article's full details, on top of whatever BaseHttpResponseEntity
 * carries. It holds content, title, picture, url, category, uploader, user id, language code,
 * status and elite values, and comment and view counts. There is no constructor logic, so each
 * field stays null until set, and getters return the stored values as they are.
 */
package com.beltebex.nine.entity.article;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.book.BookUploaderEntity;

public class EntityArticleInfo extends BaseHttpResponseEntity
{
    /**
     * add_time is a plain String; no date parsing or format is applied here.
     */
    private String add_time;
    /**
     * The category object and category_id, like uploader and user_id, are stored independently, so
     * a setter on one never updates its partner.
     */
    private EntityArticleCategory category;
    private String category_id;
    /**
     * cmt_num and views look numeric but are Strings, so they need parsing before being used as
     * numbers.
     */
    private String cmt_num;
    private String content;
    /**
     * elite and status are Strings too, and this class gives them no fixed set of values.
     */
    private String elite;
    private String id;
    /**
     * lang_code is stored as given, without validation.
     */
    private String lang_code;
    private String main_pic;
    private String status;
    private String title;
    /**
     * The uploader reuses BookUploaderEntity from the book package rather than an article-specific
     * type.
     */
    private BookUploaderEntity uploader;
    private String url;
    private String user_id;
    private String views;
    
    public String getAdd_time() {
        return this.add_time;
    }
    
    public EntityArticleCategory getCategory() {
        return this.category;
    }
    
    public String getCategory_id() {
        return this.category_id;
    }
    
    public String getCmt_num() {
        return this.cmt_num;
    }
    
    public String getContent() {
        return this.content;
    }
    
    public String getElite() {
        return this.elite;
    }
    
    public String getId() {
        return this.id;
    }
    
    public String getLang_code() {
        return this.lang_code;
    }
    
    public String getMain_pic() {
        return this.main_pic;
    }
    
    public String getStatus() {
        return this.status;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public BookUploaderEntity getUploader() {
        return this.uploader;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public String getUser_id() {
        return this.user_id;
    }
    
    public String getViews() {
        return this.views;
    }
    
    public void setAdd_time(final String add_time) {
        this.add_time = add_time;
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
    
    public void setContent(final String content) {
        this.content = content;
    }
    
    public void setElite(final String elite) {
        this.elite = elite;
    }
    
    public void setId(final String id) {
        this.id = id;
    }
    
    public void setLang_code(final String lang_code) {
        this.lang_code = lang_code;
    }
    
    public void setMain_pic(final String main_pic) {
        this.main_pic = main_pic;
    }
    
    public void setStatus(final String status) {
        this.status = status;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public void setUploader(final BookUploaderEntity uploader) {
        this.uploader = uploader;
    }
    
    public void setUrl(final String url) {
        this.url = url;
    }
    
    public void setUser_id(final String user_id) {
        this.user_id = user_id;
    }
    
    public void setViews(final String views) {
        this.views = views;
    }
}
