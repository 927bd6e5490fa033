/*
 * Calls the email screen makes: submit an address, and detach on destroy.
 */
package com.beltebex.nine.view.user.email;

interface EditEmailPresenter {

    void updateEmail(String email);

    void onDestroy();

}
