/*
 * Event object carrying a book's id, name and cover, together with the View that shows its name,
 * from a list to whatever opens that book.
 */
package com.beltebex.nine.entity.category;

import android.view.View;

import java.io.Serializable;

public class EventStartBookInfoFromList implements Serializable {

    private String bookId;
    /**
     * Holds a live reference to an on-screen view, not a copy of its text, so the view stays
     * reachable while this object does.
     */
    private View bookNameView;
    private String bookName;
    private String cover;


    public String getBookId() {

        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public View getBookNameView() {
        return bookNameView;
    }

    public String getCover() {
        return cover;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookNameView(View bookNameView) {
        this.bookNameView = bookNameView;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
