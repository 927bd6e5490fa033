/*
 * Plain holder for one chapter's metadata: its ids, title, times, counts, three URL strings and
 * two flags. It has no supertype and does not implement Serializable. Counts and ordering values
 * such as order_id, no, views and content_size are Strings, so comparing them compares text. For
 * example, "10" sorts before "9" unless the caller parses them first.
 */
package com.beltebex.nine.entity.chapter;

public class BookChapterEntity {

    private String id;
    private String order_id;
    private String vol_id;
    private String title;
    private String tf_time;
    private String views;
    private String add_time;
    private String no;
    private String content_size;
    /**
     * url_pre, url and o_url are stored separately, and none of the code here joins or checks
     * them.
     */
    private String url_pre;
    private String url;
    private String o_url;
    private String fixed;
    /**
     * Primitive flags default to false and 0 when absent.
     */
    private boolean is_new;
    private int show_ads;

    public String getAdd_time() {
        return add_time;
    }

    public String getContent_size() {
        return content_size;
    }

    public String getFixed() {
        return fixed;
    }

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getO_url() {
        return o_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getShow_ads() {
        return show_ads;
    }

    public String getTf_time() {
        return tf_time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_pre() {
        return url_pre;
    }

    public String getViews() {
        return views;
    }

    public String getVol_id() {
        return vol_id;
    }

    /**
     * Named after the field, not as an is-prefixed bean getter.
     */
    public boolean is_new() {
        return is_new;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setContent_size(String content_size) {
        this.content_size = content_size;
    }

    public void setFixed(String fixed) {
        this.fixed = fixed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setO_url(String o_url) {
        this.o_url = o_url;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setShow_ads(int show_ads) {
        this.show_ads = show_ads;
    }

    public void setTf_time(String tf_time) {
        this.tf_time = tf_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_pre(String url_pre) {
        this.url_pre = url_pre;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setVol_id(String vol_id) {
        this.vol_id = vol_id;
    }
}
