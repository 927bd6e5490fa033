package com.beltebex.nine.entity.download;

import io.realm.RealmObject;

/**
 * A downloaded page of a chapter, kept in Realm; the field names are the stored column names.
 */
public class DownloadPicUrlEntity extends RealmObject {

    private String bookId;
    private String chapterId;
    private int order;
    /**
     * The page picture's file in the download folder.
     */
    private String path;

    public String getPath() {
        return path;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
