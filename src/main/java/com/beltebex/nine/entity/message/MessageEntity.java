/*
 * Holds one message record as plain mutable state: its text fields, the related book and user,
 * picture links, a read flag and an optional CommentNoBookEntity. Each getter returns its field as
 * stored, and each setter overwrites it. The class implements Serializable, so Java serialization
 * writes all fields, including the nested cmt object when it is set.
 */
package com.beltebex.nine.entity.message;

import com.beltebex.nine.entity.common.CommentNoBookEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class structure,
 * and adding, removing or retyping a field makes earlier serialized instances unreadable.
 */
public class MessageEntity implements Serializable {

    /**
     * add_time and pic_time are kept as Strings, so no date parsing or format check happens here.
     */
    private String add_time;
    private String book_id;
    private String book_name;
    /**
     * cmt is the only field that is a nested entity, so Java serialization of a message with cmt
     * set succeeds only if CommentNoBookEntity is serializable too.
     */
    private CommentNoBookEntity cmt;
    private String content;
    private String feed_type;
    private String head_pic;
    private String icon_url;
    private String id;
    /**
     * is_read is a String while is_vip is an int, so the two flags are tested differently: is_read
     * may be null or any text, and is_vip reads 0 until set.
     */
    private String is_read;
    private int is_vip;
    private String message;
    private String opt_id;
    private String opt_user_id;
    private String pic_time;
    private String text;
    private String thumb_url;
    private String type;
    private String user_id;
    private String user_name;

    public String getAdd_time() {
        return add_time;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    /**
     * Returns the nested entity itself, not a copy, so changes made through it show up in this
     * message.
     */
    public CommentNoBookEntity getCmt() {
        return cmt;
    }

    public String getContent() {
        return content;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_read() {
        return is_read;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getMessage() {
        return message;
    }

    public String getOpt_id() {
        return opt_id;
    }

    public String getOpt_user_id() {
        return opt_user_id;
    }

    public String getPic_time() {
        return pic_time;
    }

    public String getText() {
        return text;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Setters store each argument as given, including null, with no checks.
     */
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setCmt(CommentNoBookEntity cmt) {
        this.cmt = cmt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public void setOpt_user_id(String opt_user_id) {
        this.opt_user_id = opt_user_id;
    }

    public void setPic_time(String pic_time) {
        this.pic_time = pic_time;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
