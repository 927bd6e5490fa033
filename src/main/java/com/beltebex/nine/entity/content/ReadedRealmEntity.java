package com.beltebex.nine.entity.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chapter that has been read, kept in Realm; the field names are the stored column names.
 */
public class ReadedRealmEntity extends RealmObject {

    @PrimaryKey
    private String chapterId;
    private String bookId;
    private long timestamp;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
