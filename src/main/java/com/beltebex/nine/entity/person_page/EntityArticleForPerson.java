/*
 * Holds one article entry from a person page as eight text fields with plain getters and setters,
 * with no validation and every field null until set.
 */
package com.beltebex.nine.entity.person_page;

public class EntityArticleForPerson {
    private String add_time;
    /**
     * The comment count is kept as text, so any arithmetic needs parsing first, and a null or
     * non-numeric value has to be handled by the caller.
     */
    private String cmt_num;
    private String content_url;
    private String id;
    private String main_pic;
    private String title;
    private String url;
    /**
     * The view count is text as well, with the same parsing caveat as cmt_num.
     */
    private String views;

    public String getAdd_time() {
        return add_time;
    }

    public String getCmt_num() {
        return cmt_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getId() {
        return id;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getViews() {
        return views;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCmt_num(String cmt_num) {
        this.cmt_num = cmt_num;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
