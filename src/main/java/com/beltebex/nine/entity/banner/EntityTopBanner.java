package com.beltebex.nine.entity.banner;

import com.beltebex.nine.entity.common.UserInfo;

/**
 * A home page banner. type: "0" opens url in the browser, "2" the book go_id, "3" the user go_id,
 * "5" a coin page at url, "6" url in the in-app web view. Only banners with test "0" are shown.
 */
public class EntityTopBanner {

    private String type;
    private String cover;
    private String url;
    private String go_id;
    private UserInfo user;
    private String test;

    public String getCover() {
        return cover;
    }

    public String getGo_id() {
        return go_id;
    }

    public String getTest() {
        return test;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public UserInfo getUser() {
        return user;
    }
}
