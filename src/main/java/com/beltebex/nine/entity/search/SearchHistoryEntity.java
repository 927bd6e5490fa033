package com.beltebex.nine.entity.search;

import io.realm.RealmObject;

/**
 * A searched keyword, kept in Realm; the field names are the stored column names.
 */
public class SearchHistoryEntity extends RealmObject {

    private int id;
    private String history;

    public String getHistory() {
        return history;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
