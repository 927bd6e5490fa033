package com.beltebex.nine.entity.download;

import io.realm.RealmObject;

/**
 * A downloaded page of a chapter, kept in Realm; the field names are the stored column names.
 */
public class DownloadPicUrlEntity extends RealmObject {

    private String bookId;
    private String chapterId;
    private int order;
}
