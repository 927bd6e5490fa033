package com.beltebex.nine.entity.login;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of syncHistory.
 */
public class SyncHistoryRequestEntity extends BaseHttpRequestEntity {
}
