/*
 * Wraps the settings in one NotifyEntity under info; getInfo returns it, or null when absent.
 */
package com.beltebex.nine.entity.setting;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to the notification settings.
 */
public class NotifyResponseEntity extends BaseHttpResponseEntity {
    private NotifyEntity info;

    public NotifyEntity getInfo() {
        return info;
    }
}
