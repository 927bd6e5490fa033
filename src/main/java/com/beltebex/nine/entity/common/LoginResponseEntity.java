package com.beltebex.nine.entity.common;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to login, register and the Google/Facebook logins: the signed-in user, which the login
 * screen saves (token, user id, name, avatar, email, VIP flag).
 */
public class LoginResponseEntity extends BaseHttpResponseEntity {

    private String token;
    private String user_id;
    private String user_name;
    private String head_pic;
    private String pic_time;
    private String email;
    private int is_vip;

    public String getEmail() {
        return email;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getPic_time() {
        return pic_time;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
