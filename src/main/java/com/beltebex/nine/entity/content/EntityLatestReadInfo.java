/*
 * Stores where reading stopped, under an int key that the caller sets; lang, bookId and chapterId
 * have only setters, so only the key and the position are read back here.
 */
package com.beltebex.nine.entity.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The last read position in a chapter, kept in Realm; the field names are the stored column names.
 */
public class EntityLatestReadInfo extends RealmObject {

    /**
     * Realm keeps one row per key value, so saving a second row with a key already in use must
     * update the first row instead.
     */
    @PrimaryKey
    private int key;
    private String lang;
    private String bookId;
    private String chapterId;
    private int latestReadPosition;

    public int getKey() {
        return key;
    }

    public int getLatestReadPosition() {
        return latestReadPosition;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLatestReadPosition(int latestReadPosition) {
        this.latestReadPosition = latestReadPosition;
    }
}
