/*
 * View contract that receives its presenter and shows a person's uploaded books, or a message when
 * loading fails.
 */
package com.beltebex.nine.view.person_page.uploads;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.person_page.EntityResponsePersonUploadBookListEntity;

interface UploadView extends ValueCallback<UploadPresenter> {
    void showUploadedBooks(EntityResponsePersonUploadBookListEntity entity, String msg, boolean error);
}
