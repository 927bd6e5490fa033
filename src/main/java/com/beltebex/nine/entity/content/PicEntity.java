/*
 * One picture record: an order_id and three path strings, each reached only through a plain getter
 * and setter.
 */
package com.beltebex.nine.entity.content;

import java.io.Serializable;

/**
 * Serialization works because every field is a String. Adding a field of a non-serializable type
 * would make writing such an object throw NotSerializableException.
 */
public class PicEntity implements Serializable{

    private String order_id;
    private String pic_path;
    private String pic_path_1;
    private String pic_path_2;

    public String getOrder_id() {
        return order_id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getPic_path_1() {
        return pic_path_1;
    }

    public String getPic_path_2() {
        return pic_path_2;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public void setPic_path_1(String pic_path_1) {
        this.pic_path_1 = pic_path_1;
    }

    public void setPic_path_2(String pic_path_2) {
        this.pic_path_2 = pic_path_2;
    }
}
