package com.beltebex.nine.entity.base;

import com.beltebex.nine.utils.SharedPrefs;

/**
 * Common part of every request body: the app language and the signed-in user's id and token, and
 * the sign code from the public config, all read from the saved preferences when the request is
 * made.
 */
public class BaseHttpRequestEntity {

    private String lang;
    private String user_id;
    private String token;
    private String sign_code;

    public BaseHttpRequestEntity() {
        lang = SharedPrefs.getInstance().getString2("language");
        user_id = SharedPrefs.getInstance().getString2("key_user_id");
        token = SharedPrefs.getInstance().getString2("key_token");
        sign_code = SharedPrefs.getInstance().getString2("sign_code");
    }

    public String getSign_code() {
        return sign_code;
    }
}
