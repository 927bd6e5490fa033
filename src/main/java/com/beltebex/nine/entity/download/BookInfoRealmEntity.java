/*
 * Persistent summary record for one book, stored through Realm because the class extends
 * RealmObject, with its private fields acting as the stored columns. Each field is reached only
 * through a plain getter and setter pair. Besides identity and display text, it carries two
 * counters, one for selected items and one for downloaded items. Callers set these counters
 * directly, since nothing here computes or compares them.
 */
package com.beltebex.nine.entity.download;

import io.realm.RealmObject;

@SuppressWarnings("WeakerAccess")
public class BookInfoRealmEntity extends RealmObject {
    private String bookId;
    private String bookName;
    private String copy_limit;
    private String author;
    private String coverPath;
    /**
     * Both counters start at 0 on a new object and are replaced wholesale by their setters;
     * nothing here keeps totalNumberOfDownloaded at or below totalNumberOfSelected.
     */
    private int totalNumberOfSelected;
    private int totalNumberOfDownloaded;
    private String url;
    private String lang;

    public String getAuthor() {
        return author;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCopy_limit() {
        return copy_limit;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getLang() {
        return lang;
    }

    public int getTotalNumberOfDownloaded() {
        return totalNumberOfDownloaded;
    }

    public int getTotalNumberOfSelected() {
        return totalNumberOfSelected;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCopy_limit(String copy_limit) {
        this.copy_limit = copy_limit;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTotalNumberOfDownloaded(int totalNumberOfDownloaded) {
        this.totalNumberOfDownloaded = totalNumberOfDownloaded;
    }

    public void setTotalNumberOfSelected(int totalNumberOfSelected) {
        this.totalNumberOfSelected = totalNumberOfSelected;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
