/*
 * Realm-managed record for one shelf entry, keyed by id and linking to a BookInfo. Its accessors
 * only read and write fields and hold no logic. Realm only allows changes to a stored, managed
 * instance inside a write transaction, so setters on such an instance must run within one.
 */
package com.beltebex.nine.entity.bookshelf;

import com.beltebex.nine.entity.common.BookInfo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BookshelfEntity extends RealmObject {

    /**
     * Realm treats id as the primary key, so two stored entries cannot share one id.
     */
    @PrimaryKey
    private String id;
    /**
     * Each time-like field (add_time, last_time, og_time, check_time) is kept as raw text, so
     * ordering or comparing them is up to the caller.
     */
    private String add_time;
    private String reading_id;
    private String last_time;
    private String og_time;
    /**
     * Primitive, so an entry that was never given a type reads 0 rather than null.
     */
    private int type;
    private String book_id;
    private String title;
    private String lang;
    private String user_id;
    private String set_top;
    private String check_time;
    /**
     * A linked object rather than copied fields, so changes reach the stored BookInfo through this
     * reference.
     */
    private BookInfo info;
    private boolean is_update;
    private boolean checked;

    public String getAdd_time() {
        return add_time;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getId() {
        return id;
    }

    public BookInfo getInfo() {
        return info;
    }

    public String getLang() {
        return lang;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getOg_time() {
        return og_time;
    }

    public String getReading_id() {
        return reading_id;
    }

    public String getSet_top() {
        return set_top;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Keeps the field's own name instead of an is-prefixed bean getter, unlike isChecked below.
     */
    public boolean is_update() {
        return is_update;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(BookInfo info) {
        this.info = info;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setOg_time(String og_time) {
        this.og_time = og_time;
    }

    public void setReading_id(String reading_id) {
        this.reading_id = reading_id;
    }

    public void setSet_top(String set_top) {
        this.set_top = set_top;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
