/*
 * Calls the name screen makes: submit a new name, and detach on destroy.
 */
package com.beltebex.nine.view.user.name;

interface ModifyUserNamePresenter {

    void updateName(String name);

    void onDestroy();

}
