/*
 * View contract that receives its presenter and shows the loaded person info, or a message when
 * error is true.
 */
package com.beltebex.nine.view.person_page;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.person_page.EntityResponsePersonInfo;

interface PersonPageView extends ValueCallback<PersonPagePresenter> {
    void showPersonInfo(EntityResponsePersonInfo entity, String msg, boolean error);
}
