/*
 * Plain holder for one directory entry: an id, a name, a book count kept as text, and an integer
 * selection status, each reached only through its own getter and setter.
 */
package com.beltebex.nine.entity.directory;

@SuppressWarnings("WeakerAccess")
public class BookDirectoryEntity {
    private String book_count;
    private String id;
    private String name;
    /**
     * Starts at 0 until setSelectStatus is called; the class gives no meaning to particular
     * values.
     */
    private int selectStatus;

    public String getBook_count() {
        return book_count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setBook_count(String book_count) {
        this.book_count = book_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}
