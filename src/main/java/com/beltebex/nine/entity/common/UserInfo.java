package com.beltebex.nine.entity.common;

import java.io.Serializable;

/**
 * A user as shown beside a comment; the avatar URL is head_pic + "?t=" + pic_time.
 */
public class UserInfo implements Serializable {

    private String user_id;
    private String user_name;
    private String head_pic;
    private String pic_time;
    /**
     * 1 = VIP.
     */
    private int is_vip;

    public String getHead_pic() {
        return head_pic;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getPic_time() {
        return pic_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
