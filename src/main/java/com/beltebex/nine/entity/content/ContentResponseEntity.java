/*
 * Holds one response as a tree of mutable beans. The outer object carries timing and time-zone
 * strings plus one InfoBean, and the InfoBean carries a String body with its int size plus a
 * NextBean and a PrevBean for the adjacent entries. No method does more than read or write one
 * field, so nothing checks, converts or links the values. Every reference field stays null and
 * every primitive keeps its default until a setter runs. Getter and setter names repeat the field
 * names, underscores included, so bean-style property names come out as date_time, content_size
 * and so on.
 */
package com.beltebex.nine.entity.content;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Extends BaseHttpResponseEntity, so whatever that base declares sits alongside the four fields
 * here. No constructor is declared, so the implicit no-argument one creates the object with all
 * fields unset.
 */
public class ContentResponseEntity extends BaseHttpResponseEntity {

    /**
     * Date and time are kept as raw strings with no parsing here, so their format is whatever the
     * setter receives.
     */
    private String date_time;
    private String exec_time;
    /**
     * Null until setInfo runs, so a chained call such as getInfo().getContent() needs a null check
     * on getInfo() first.
     */
    private InfoBean info;
    /**
     * The time zone is a separate string, not folded into date_time, so code that combines the two
     * has to do it itself.
     */
    private String time_zone;

    public String getDate_time() {
        return date_time;
    }

    public String getExec_time() {
        return exec_time;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setExec_time(String exec_time) {
        this.exec_time = exec_time;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    /**
     * Static, so an InfoBean can be created on its own without a ContentResponseEntity instance.
     */
    public static class InfoBean {

        private String add_time;
        private String book_id;
        /**
         * The body text. Nothing ties it to content_size, so after setContent changes it the size
         * has to be updated separately by whoever relies on it.
         */
        private String content;
        /**
         * This is an int here but a String in NextBean and PrevBean. A size of 1024 reads as 1024
         * from this getter and as "1024" from getNext().getContent_size(), so comparing them needs
         * Integer.parseInt or similar.
         */
        private int content_size;
        private String fixed;
        private String id;
        /**
         * NextBean and PrevBean are distinct types with the same fourteen fields. An edit to one
         * is not reflected in the other, and a value of one cannot be passed where the other is
         * expected.
         */
        private NextBean next;
        private String order_id;
        private PrevBean prev;
        private String title;
        private String url;
        private String vol_id;
        /**
         * Primitive boolean, so a never-set value reads as false from isBlank() rather than as
         * null.
         */
        private boolean blank;

        public String getAdd_time() {
            return add_time;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getContent() {
            return content;
        }

        public int getContent_size() {
            return content_size;
        }

        public String getFixed() {
            return fixed;
        }

        public String getId() {
            return id;
        }

        public NextBean getNext() {
            return next;
        }

        /**
         * The is-prefix follows the bean convention for a boolean, so the property name seen by
         * bean tools is blank.
         */
        public boolean isBlank() {
            return blank;
        }

        public String getOrder_id() {
            return order_id;
        }

        public PrevBean getPrev() {
            return prev;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getVol_id() {
            return vol_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setBlank(boolean blank) {
            this.blank = blank;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_size(int content_size) {
            this.content_size = content_size;
        }

        public void setFixed(String fixed) {
            this.fixed = fixed;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNext(NextBean next) {
            this.next = next;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPrev(PrevBean prev) {
            this.prev = prev;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVol_id(String vol_id) {
            this.vol_id = vol_id;
        }

        /**
         * Every field except is_new is a String, including content_size and views, so any numeric
         * use requires parsing, and an unset field stays null.
         */
        public static class NextBean {

            private String add_time;
            private String content_size;
            private String fixed;
            private String id;
            /**
             * Primitive, defaulting to false. Its accessor isIs_new() gives the bean property name
             * is_new.
             */
            private boolean is_new;
            private String no;
            private String o_url;
            private String order_id;
            private String tf_time;
            private String title;
            private String url;
            private String url_pre;
            private String views;
            private String vol_id;

            public String getAdd_time() {
                return add_time;
            }

            public String getContent_size() {
                return content_size;
            }

            public String getFixed() {
                return fixed;
            }

            public String getId() {
                return id;
            }

            public String getNo() {
                return no;
            }

            public String getO_url() {
                return o_url;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getTf_time() {
                return tf_time;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUrl_pre() {
                return url_pre;
            }

            public String getViews() {
                return views;
            }

            public String getVol_id() {
                return vol_id;
            }

            public boolean isIs_new() {
                return is_new;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            /**
             * Stored as given, with no check that the string is numeric.
             */
            public void setContent_size(String content_size) {
                this.content_size = content_size;
            }

            public void setFixed(String fixed) {
                this.fixed = fixed;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_new(boolean is_new) {
                this.is_new = is_new;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public void setO_url(String o_url) {
                this.o_url = o_url;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setTf_time(String tf_time) {
                this.tf_time = tf_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrl_pre(String url_pre) {
                this.url_pre = url_pre;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public void setVol_id(String vol_id) {
                this.vol_id = vol_id;
            }
        }

        /**
         * Holds the same fields as NextBean but is its own class, so adding a field to one leaves
         * the other without it.
         */
        public static class PrevBean {

            private String add_time;
            private String content_size;
            private String fixed;
            private String id;
            /**
             * Same primitive default as NextBean.is_new: false when never set.
             */
            private boolean is_new;
            private String no;
            private String o_url;
            private String order_id;
            private String tf_time;
            private String title;
            private String url;
            private String url_pre;
            private String views;
            private String vol_id;

            public String getAdd_time() {
                return add_time;
            }

            public String getContent_size() {
                return content_size;
            }

            public String getFixed() {
                return fixed;
            }

            public String getId() {
                return id;
            }

            public String getNo() {
                return no;
            }

            public String getO_url() {
                return o_url;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getTf_time() {
                return tf_time;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUrl_pre() {
                return url_pre;
            }

            public String getViews() {
                return views;
            }

            public String getVol_id() {
                return vol_id;
            }

            public boolean isIs_new() {
                return is_new;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setContent_size(String content_size) {
                this.content_size = content_size;
            }

            public void setFixed(String fixed) {
                this.fixed = fixed;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_new(boolean is_new) {
                this.is_new = is_new;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public void setO_url(String o_url) {
                this.o_url = o_url;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setTf_time(String tf_time) {
                this.tf_time = tf_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrl_pre(String url_pre) {
                this.url_pre = url_pre;
            }

            /**
             * Views are stored as text, so a count such as 250 is held as "250" and any arithmetic
             * needs parsing by the caller.
             */
            public void setViews(String views) {
                this.views = views;
            }

            public void setVol_id(String vol_id) {
                this.vol_id = vol_id;
            }
        }
    }
}
