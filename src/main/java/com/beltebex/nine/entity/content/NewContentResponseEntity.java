/*
 * Holds a response whose InfoBean carries an ordered list of PicEntity records, a share title and
 * a show_url flag instead of a text body, along with a NextBean and a PrevBean for the adjacent
 * entries. The outer object adds a list of strings and two int switches to the timing and
 * time-zone strings. Every method reads or writes a single field with no checks, so absent data
 * stays null, 0 or false. The list getters hand back the stored ArrayList itself, so callers can
 * change the entity's contents through them.
 */
package com.beltebex.nine.entity.content;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Shares its outer field names with ContentResponseEntity but is a separate class, and its nested
 * beans are separate types too. A ContentResponseEntity.InfoBean cannot be used where this
 * InfoBean is expected.
 */
public class NewContentResponseEntity extends BaseHttpResponseEntity {

    private String date_time;
    private String exec_time;
    private InfoBean info;
    /**
     * Declared as ArrayList rather than List, so setManga_from accepts only an ArrayList. It is
     * null until set, so an empty list and a missing list are different states here.
     */
    private ArrayList<String> manga_from;
    /**
     * Primitive ints: both read 0 when never set, so a real 0 cannot be told apart from an absent
     * value.
     */
    private int show_ads;
    private int show_list_ads;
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

    /**
     * Returns the stored list, not a copy, so adding to it changes this entity.
     */
    public ArrayList<String> getManga_from() {
        return manga_from;
    }

    public int getShow_ads() {
        return show_ads;
    }

    public int getShow_list_ads() {
        return show_list_ads;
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

    public void setManga_from(ArrayList<String> manga_from) {
        this.manga_from = manga_from;
    }

    public void setShow_ads(int show_ads) {
        this.show_ads = show_ads;
    }

    public void setShow_list_ads(int show_list_ads) {
        this.show_list_ads = show_list_ads;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    /**
     * Compared with ContentResponseEntity.InfoBean it lacks content, content_size, fixed, vol_id
     * and blank, and instead has no, pic_list, share_title and show_url.
     */
    public static class InfoBean {

        private String add_time;
        private String book_id;
        private String id;
        private NextBean next;
        private String no;
        private String order_id;
        /**
         * Order is kept as inserted, so index 0 is whichever entry the setter's list held first.
         * Each PicEntity carries its own order_id string, and nothing here sorts by it or checks
         * it against the list position.
         */
        private ArrayList<PicEntity> pic_list;
        private PrevBean prev;
        private String share_title;
        /**
         * Primitive, defaulting to false, and read through isShow_url(), so its bean property name
         * is show_url.
         */
        private boolean show_url;
        private String title;
        private String url;

        public String getAdd_time() {
            return add_time;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getId() {
            return id;
        }

        public NextBean getNext() {
            return next;
        }

        public String getNo() {
            return no;
        }

        public String getOrder_id() {
            return order_id;
        }

        /**
         * Returns the live list, so a caller that removes an entry removes it from this InfoBean.
         */
        public ArrayList<PicEntity> getPic_list() {
            return pic_list;
        }

        public PrevBean getPrev() {
            return prev;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isShow_url() {
            return show_url;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNext(NextBean next) {
            this.next = next;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPic_list(ArrayList<PicEntity> pic_list) {
            this.pic_list = pic_list;
        }

        public void setPrev(PrevBean prev) {
            this.prev = prev;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShow_url(boolean show_url) {
            this.show_url = show_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Has ten fields, a subset of ContentResponseEntity's NextBean. content_size, fixed, o_url
         * and vol_id are absent, so code moving between the two entity types cannot read those
         * here.
         */
        public static class NextBean {

            private String add_time;
            private String id;
            private boolean is_new;
            private String no;
            private String order_id;
            private String tf_time;
            private String title;
            private String url;
            private String url_pre;
            private String views;

            public String getAdd_time() {
                return add_time;
            }

            public String getId() {
                return id;
            }

            public String getNo() {
                return no;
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

            /**
             * This reader is named is_new() rather than isIs_new() as in ContentResponseEntity, so
             * code that switches between the two entity types calls different names for the same
             * flag.
             */
            public boolean is_new() {
                return is_new;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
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
        }

        /**
         * Has the same ten fields as NextBean but is a separate class, so a value of one type
         * cannot stand in for the other.
         */
        public static class PrevBean {

            private String add_time;
            private String id;
            private boolean is_new;
            private String no;
            private String order_id;
            private String tf_time;
            private String title;
            private String url;
            private String url_pre;
            private String views;

            public String getAdd_time() {
                return add_time;
            }

            public String getId() {
                return id;
            }

            public String getNo() {
                return no;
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

            /**
             * Uses the same is_new() naming as NextBean here, with setIs_new as the matching
             * writer.
             */
            public boolean is_new() {
                return is_new;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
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
             * Views are a String as in the other beans, so a count arrives as text such as "42".
             */
            public void setViews(String views) {
                this.views = views;
            }
        }

    }
}
