package com.beltebex.nine.entity.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment without its book, as the comment pages and messages carry it.
 */
public class CommentNoBookEntity implements Serializable {

    private String cmt_id;
    private String book_id;
    private UserInfo user;
    private String content;
    private FileInfo file_info;
    private String add_time;
    /**
     * Kept as text: it is shown with setText.
     */
    private String like_num;
    private boolean is_liked;
    private ArrayList<UserInfo> like_users;
    /**
     * Number of replies, kept as text: it is shown with setText.
     */
    private String sub_num;

    public String getCmt_id() {
        return cmt_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public FileInfo getFile_info() {
        return file_info;
    }

    public String getLike_num() {
        return like_num;
    }

    public ArrayList<UserInfo> getLike_users() {
        return like_users;
    }

    public String getSub_num() {
        return sub_num;
    }

    public UserInfo getUser() {
        return user;
    }

    public boolean is_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }
}
