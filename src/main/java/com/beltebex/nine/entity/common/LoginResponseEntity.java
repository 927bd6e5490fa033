/*
 * Carries the session the server opens at sign-in, with the user's name, avatar fields, email and
 * VIP flag; every field is only read here.
 */
package com.beltebex.nine.entity.common;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to login, register and the Google/Facebook logins: the signed-in user's session.
 */
public class LoginResponseEntity extends BaseHttpResponseEntity {

    private String token;
    private String user_id;
    private String user_name;
    /**
     * Paired with pic_time, as in UserInfo, which builds the avatar URL as head_pic + "?t=" +
     * pic_time.
     */
    private String head_pic;
    private String pic_time;
    private String email;
    /**
     * 1 = VIP.
     */
    private int is_vip;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getPic_time() {
        return pic_time;
    }

    public String getEmail() {
        return email;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
