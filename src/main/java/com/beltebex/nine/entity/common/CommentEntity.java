/*
 * Holds one book comment with its author, optional picture and like state; only the like count and
 * the liked flag have setters, so a screen can update them in place after a like.
 */
package com.beltebex.nine.entity.common;

/**
 * A comment on a book, carrying the book it belongs to.
 */
public class CommentEntity {

    private String cmt_id;
    private String book_id;
    private BookInfo book;
    private UserInfo user;
    private String content;
    private String stars;
    private FileInfo file_info;
    private String add_time;
    /**
     * Kept as text: it is shown with setText.
     */
    private String like_num;
    private boolean is_liked;

    public String getAdd_time() {
        return add_time;
    }

    public BookInfo getBook() {
        return book;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getCmt_id() {
        return cmt_id;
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

    public String getStars() {
        return stars;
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

    /**
     * The count is text, so showing a like means parsing it, changing it and writing it back, for
     * example "4" to "5"; keep it in step with is_liked.
     */
    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }
}
