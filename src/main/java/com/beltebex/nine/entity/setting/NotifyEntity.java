/*
 * Holds a user's notification settings as text fields with plain getters and setters: alert
 * switches, do-not-disturb window and type, language, time zone, and creation and change records.
 * The notification service reads do-not-disturb and alert settings from preferences under the same
 * names used here. It treats a switch as on only when its value is exactly "1". It parses the
 * window bounds as hour and minute text joined by ':'.
 */
package com.beltebex.nine.entity.setting;

/**
 * add_ip
 * add_time
 * content
 * dnd_end_hour            禁止打搅结束时间： 23:59
 * dnd_open                是否开启禁止打搅： 0: 关闭 1: 开启
 * dnd_start_hour          禁止打搅开始时间： 00:00
 * dnd_type                禁止打搅类型
 * email_notice_open
 * lang
 * modify_ip
 * modify_time
 * notice_shock            是否开启震动提醒： 0: 关闭 1: 开启
 * notice_voice            是否开启声音提醒： 0: 关闭 1: 开启
 * time_zone
 * user_id
 */
public class NotifyEntity {
    private String add_ip;
    private String add_time;
    private String content;
    /**
     * Expected as hour:minute text, as in "23:59". The notification service splits it on ':' and
     * parses both parts as integers, so any other shape is treated as a parse failure.
     */
    private String dnd_end_hour;
    /**
     * Only the exact text "1" counts as on; null, "0" or any other value means off.
     */
    private String dnd_open;
    /**
     * Same hour:minute format as dnd_end_hour. A start later than the end describes a window that
     * crosses midnight.
     */
    private String dnd_start_hour;
    private String dnd_type;
    private String email_notice_open;
    private String lang;
    private String modify_ip;
    private String modify_time;
    /**
     * Vibration switch, on only when exactly "1".
     */
    private String notice_shock;
    /**
     * Sound switch, on only when exactly "1". When both this and notice_shock are on, sound and
     * vibration are combined.
     */
    private String notice_voice;
    private String time_zone;
    private String user_id;

    public String getAdd_ip() {
        return add_ip;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getDnd_end_hour() {
        return dnd_end_hour;
    }

    public String getDnd_open() {
        return dnd_open;
    }

    public String getDnd_start_hour() {
        return dnd_start_hour;
    }

    public String getDnd_type() {
        return dnd_type;
    }

    public String getEmail_notice_open() {
        return email_notice_open;
    }

    public String getLang() {
        return lang;
    }

    public String getModify_ip() {
        return modify_ip;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getNotice_shock() {
        return notice_shock;
    }

    public String getNotice_voice() {
        return notice_voice;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_ip(String add_ip) {
        this.add_ip = add_ip;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDnd_end_hour(String dnd_end_hour) {
        this.dnd_end_hour = dnd_end_hour;
    }

    public void setDnd_open(String dnd_open) {
        this.dnd_open = dnd_open;
    }

    public void setDnd_start_hour(String dnd_start_hour) {
        this.dnd_start_hour = dnd_start_hour;
    }

    public void setDnd_type(String dnd_type) {
        this.dnd_type = dnd_type;
    }

    public void setEmail_notice_open(String email_notice_open) {
        this.email_notice_open = email_notice_open;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setModify_ip(String modify_ip) {
        this.modify_ip = modify_ip;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setNotice_shock(String notice_shock) {
        this.notice_shock = notice_shock;
    }

    public void setNotice_voice(String notice_voice) {
        this.notice_voice = notice_voice;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
