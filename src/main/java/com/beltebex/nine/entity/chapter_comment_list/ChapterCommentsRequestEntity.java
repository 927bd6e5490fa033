/*
 * Request parameters for one page of a chapter's comments: the chapter id, page number, page size,
 * an order string and two counts. It extends BaseHttpRequestEntity. The constructor fills every
 * field, and the setters allow a single instance to be reused, for example by raising page for the
 * next request.
 */
package com.beltebex.nine.entity.chapter_comment_list;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class ChapterCommentsRequestEntity extends BaseHttpRequestEntity {

    private String chapter_id;
    private String order;
    private int page;
    private int page_size;
    private int sub_num;
    private int user_num;

    /**
     * The parameter order differs from the field order, and four of the six parameters are ints,
     * so the compiler will not catch swapped ints. For example, passing (id, 2, 20, order, 3, 5)
     * sets page to 2, page_size to 20, sub_num to 3 and user_num to 5.
     */
    public ChapterCommentsRequestEntity(String chapter_id, int page, int page_size, String order, int sub_num, int user_num) {
        this.chapter_id = chapter_id;
        this.page = page;
        this.page_size = page_size;
        this.order = order;
        this.sub_num = sub_num;
        this.user_num = user_num;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getOrder() {
        return order;
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getSub_num() {
        return sub_num;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Changes only the page number, and every other parameter keeps its earlier value.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }
}
