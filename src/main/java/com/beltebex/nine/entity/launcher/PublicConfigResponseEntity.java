/*
 * Holds a configuration response as plain mutable state on top of BaseHttpResponseEntity, with no
 * logic beyond storing and returning values. Counts and limits are ints, texts and URLs are
 * Strings, two flags are booleans, and two picture sizes are nested width and height beans. The
 * allowed picture types, supported languages and supported sites are held as ArrayLists. Every
 * getter returns the stored value or reference directly, so a caller sees nulls and shared lists
 * exactly as they were set.
 */
package com.beltebex.nine.entity.launcher;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * The fields are split into two blocks, one before and one after the first run of getters; both
 * blocks belong to the same object, and a new field can go in either block.
 */
public class PublicConfigResponseEntity  extends BaseHttpResponseEntity {

    /**
     * Counts, limits and switches are ints, so any int field that was never set reads 0 rather
     * than null; code testing show_ads or ad_click_limit must treat 0 as the unset value.
     */
    private int ad_click_limit;
    private int ad_refresh;
    /**
     * Versions, URLs, share texts and codes are Strings and read null until their setter runs.
     */
    private String android_version;
    private String android_version_apk;
    private String app_share_intro;
    private String app_share_title;
    private String app_share_url;
    private String buy_vip;
    private int check_update_frequency;
    private int coins_per_day;
    private int feed_content_size;
    private String google_play_package;
    private String google_play_url;
    private String pic_url;
    private int rand_content;
    private int rand_refresh;
    private int show_ads;
    private String sign_code;
    private String site_url;
    private int status_time_out_load;
    /**
     * The two thumb sizes stay text, unlike min_pic_size and og_pic_size, which carry their sizes
     * as int pairs.
     */
    private String thumb_middle_size;
    private String thumb_small_size;
    /**
     * The user name length bounds are independent ints; nothing here checks that the minimum is
     * not above the maximum, and both read 0 if never set.
     */
    private int user_name_length_max;
    private int user_name_length_min;

    /**
     * MinPicSizeBean is a static nested class, so it can be created without an outer instance; w
     * and h start at 0.
     */
    public static class MinPicSizeBean {

        private int w;
        private int h;

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setH(int h) {
            this.h = h;
        }
    }

    /**
     * OgPicSizeBean has the same shape as MinPicSizeBean but is a separate type, so a value of one
     * cannot be stored in the field of the other.
     */
    public static class OgPicSizeBean {

        private int w;
        private int h;

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setH(int h) {
            this.h = h;
        }
    }

    /**
     * None of the getters supply defaults, so callers must handle null for every String, bean and
     * list field.
     */
    public int getAd_click_limit() {
        return ad_click_limit;
    }

    public int getAd_refresh() {
        return ad_refresh;
    }


    public String getAndroid_version() {
        return android_version;
    }

    public String getAndroid_version_apk() {
        return android_version_apk;
    }

    public String getApp_share_intro() {
        return app_share_intro;
    }

    public String getApp_share_title() {
        return app_share_title;
    }

    public String getApp_share_url() {
        return app_share_url;
    }

    public String getBuy_vip() {
        return buy_vip;
    }

    public int getCheck_update_frequency() {
        return check_update_frequency;
    }

    public int getCoins_per_day() {
        return coins_per_day;
    }

    public int getFeed_content_size() {
        return feed_content_size;
    }

    public String getGoogle_play_package() {
        return google_play_package;
    }

    public String getGoogle_play_url() {
        return google_play_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getRand_content() {
        return rand_content;
    }

    public int getRand_refresh() {
        return rand_refresh;
    }

    public int getShow_ads() {
        return show_ads;
    }

    public String getSign_code() {
        return sign_code;
    }

    public String getSite_url() {
        return site_url;
    }

    public int getStatus_time_out_load() {
        return status_time_out_load;
    }

    public String getThumb_middle_size() {
        return thumb_middle_size;
    }

    public String getThumb_small_size() {
        return thumb_small_size;
    }

    public int getUser_name_length_max() {
        return user_name_length_max;
    }

    public int getUser_name_length_min() {
        return user_name_length_min;
    }

    /**
     * check_result and full_block are read through is-prefixed getters, while is_vip is an int
     * read through getIs_vip, so its 0 or non-zero value has to be tested as a number.
     */
    private boolean check_result;
    private boolean full_block;
    private int is_vip;
    /**
     * min_pic_size and og_pic_size stay null until set, so a caller must check them before calling
     * getW or getH.
     */
    private MinPicSizeBean min_pic_size;
    private OgPicSizeBean og_pic_size;
    /**
     * The three lists are declared as ArrayList rather than List, so each setter accepts only an
     * ArrayList instance.
     */
    private ArrayList<String> allow_pic_type;
    private ArrayList<SupportLanguageEntity> lang_arr;
    private ArrayList<SupportSiteEntity> manga_from_list;

    public boolean isCheck_result() {
        return check_result;
    }

    public boolean isFull_block() {
        return full_block;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public MinPicSizeBean getMin_pic_size() {
        return min_pic_size;
    }

    public OgPicSizeBean getOg_pic_size() {
        return og_pic_size;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's list as well.
     */
    public ArrayList<String> getAllow_pic_type() {
        return allow_pic_type;
    }

    public ArrayList<SupportLanguageEntity> getLang_arr() {
        return lang_arr;
    }

    public ArrayList<SupportSiteEntity> getManga_from_list() {
        return manga_from_list;
    }

    /**
     * Setters store their argument without validation or copying; a list passed in stays shared
     * with the caller, and later changes on either side show up in both.
     */
    public void setAd_click_limit(int ad_click_limit) {
        this.ad_click_limit = ad_click_limit;
    }

    public void setAd_refresh(int ad_refresh) {
        this.ad_refresh = ad_refresh;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setAndroid_version_apk(String android_version_apk) {
        this.android_version_apk = android_version_apk;
    }

    public void setApp_share_intro(String app_share_intro) {
        this.app_share_intro = app_share_intro;
    }

    public void setApp_share_title(String app_share_title) {
        this.app_share_title = app_share_title;
    }

    public void setApp_share_url(String app_share_url) {
        this.app_share_url = app_share_url;
    }

    public void setBuy_vip(String buy_vip) {
        this.buy_vip = buy_vip;
    }

    public void setCheck_update_frequency(int check_update_frequency) {
        this.check_update_frequency = check_update_frequency;
    }

    public void setCoins_per_day(int coins_per_day) {
        this.coins_per_day = coins_per_day;
    }

    public void setFeed_content_size(int feed_content_size) {
        this.feed_content_size = feed_content_size;
    }

    public void setGoogle_play_package(String google_play_package) {
        this.google_play_package = google_play_package;
    }

    public void setGoogle_play_url(String google_play_url) {
        this.google_play_url = google_play_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setRand_content(int rand_content) {
        this.rand_content = rand_content;
    }

    public void setRand_refresh(int rand_refresh) {
        this.rand_refresh = rand_refresh;
    }

    public void setShow_ads(int show_ads) {
        this.show_ads = show_ads;
    }

    public void setSign_code(String sign_code) {
        this.sign_code = sign_code;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public void setStatus_time_out_load(int status_time_out_load) {
        this.status_time_out_load = status_time_out_load;
    }

    public void setThumb_middle_size(String thumb_middle_size) {
        this.thumb_middle_size = thumb_middle_size;
    }

    public void setThumb_small_size(String thumb_small_size) {
        this.thumb_small_size = thumb_small_size;
    }

    public void setUser_name_length_max(int user_name_length_max) {
        this.user_name_length_max = user_name_length_max;
    }

    public void setUser_name_length_min(int user_name_length_min) {
        this.user_name_length_min = user_name_length_min;
    }


    /**
     * The boolean setters use the set-prefix form while their getters use the is-prefix form.
     */
    public void setCheck_result(boolean check_result) {
        this.check_result = check_result;
    }

    public void setFull_block(boolean full_block) {
        this.full_block = full_block;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMin_pic_size(MinPicSizeBean min_pic_size) {
        this.min_pic_size = min_pic_size;
    }

    public void setOg_pic_size(OgPicSizeBean og_pic_size) {
        this.og_pic_size = og_pic_size;
    }

    public void setAllow_pic_type(ArrayList<String> allow_pic_type) {
        this.allow_pic_type = allow_pic_type;
    }

    public void setLang_arr(ArrayList<SupportLanguageEntity> lang_arr) {
        this.lang_arr = lang_arr;
    }

    /**
     * Replaces the whole site list reference; passing null makes getManga_from_list return null.
     */
    public void setManga_from_list(ArrayList<SupportSiteEntity> manga_from_list) {
        this.manga_from_list = manga_from_list;
    }
}
