/*
 * Requests a message screen makes: one page of a user's messages, and teardown.
 */
package com.beltebex.nine.view.message;

interface MessagePresenter {
    void loadMessages(String userId, int page);

    void onDestroy();
}
