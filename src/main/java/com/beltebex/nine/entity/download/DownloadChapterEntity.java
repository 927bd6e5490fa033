/*
 * Plain chapter record implementing Serializable, so an instance can be written and read back with
 * Java object serialization, since all its fields are Strings or booleans. Text fields hold
 * chapter identity, links, title and counts exactly as given. Four boolean flags hold per-chapter
 * state (new, downloaded, checked, read), which callers set independently. No method here derives
 * one value from another.
 */
package com.beltebex.nine.entity.download;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class DownloadChapterEntity implements Serializable {
    private String vol_id;
    private String id;
    private String tf_time;
    private String o_url;
    private String url_pre;
    private String url;
    private String title;
    /**
     * Sizes, view counts, order ids and times are all Strings, so numeric comparison needs parsing
     * first; compared as text, "9" sorts after "100".
     */
    private String content_size;
    private String views;
    private String add_time;
    private String order_id;
    private String no;
    private String fixed;
    /**
     * Flags default to false, and accessor names differ from field names: isChecked is read by
     * isChecked() and written by setChecked(), while is_new is read by is_new().
     */
    private boolean is_new;
    private boolean isDownload;
    private boolean isChecked;
    private boolean haveRead;

    /**
     * Public no-argument constructor that leaves every field at its default, with Strings null and
     * flags false.
     */
    public DownloadChapterEntity() {
    }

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

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isHaveRead() {
        return haveRead;
    }

    public boolean is_new() {
        return is_new;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContent_size(String content_size) {
        this.content_size = content_size;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setFixed(String fixed) {
        this.fixed = fixed;
    }

    public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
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
