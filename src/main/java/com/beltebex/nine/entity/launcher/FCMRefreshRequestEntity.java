/*
 * Carries an FCM token refresh request on top of BaseHttpRequestEntity; it is built either empty
 * and filled through setters or all at once through the three-argument constructor.
 */
package com.beltebex.nine.entity.launcher;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class FCMRefreshRequestEntity extends BaseHttpRequestEntity {

    /**
     * Leaves all three fields null until the setters run.
     */
    public FCMRefreshRequestEntity(){}

    /**
     * Arguments are stored as given in the order fcm_token, old_token, client; swapping the first
     * two strings still compiles but stores each token in the other's field.
     */
    public FCMRefreshRequestEntity(String fcm_token, String old_token, String client) {
        this.fcm_token = fcm_token;
        this.old_token = old_token;
        this.client = client;
    }

    private String fcm_token;
    private String old_token;
    private String client;

    public String getClient() {
        return client;
    }

    public String getFcm_token() {
        return fcm_token;
    }

    public String getOld_token() {
        return old_token;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }

    public void setOld_token(String old_token) {
        this.old_token = old_token;
    }
}
