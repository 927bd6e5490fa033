/*
 * Carries the four registration inputs as text on top of the shared request base, and stores them
 * exactly as given.
 */
package com.beltebex.nine.entity.register;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * email      string     邮箱
 * user_name      string      用户名称
 * password      string     密码
 * retry_password      string      再次输入密码
 */
public class RegisterRequestEntity extends BaseHttpRequestEntity {

    private String email;
    private String user_name;
    private String password;
    private String retry_password;

    /**
     * All four parameters are Strings in the order email, user_name, password, retry_password, so
     * swapping two of them still compiles. Nothing here compares password with retry_password or
     * rejects empty values, so any such check must happen before this is built.
     */
    public RegisterRequestEntity(String email, String user_name, String password, String retry_password) {
        this.email = email;
        this.user_name = user_name;
        this.password = password;
        this.retry_password = retry_password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getRetry_password() {
        return retry_password;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRetry_password(String retry_password) {
        this.retry_password = retry_password;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
