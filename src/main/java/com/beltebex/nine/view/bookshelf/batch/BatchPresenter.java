/*
 * Operations the batch screen asks of its presenter, plus onDestroy teardown.
 */
package com.beltebex.nine.view.bookshelf.batch;

interface BatchPresenter {

    void moveBooks(String ids, int type);

    void deleteBooks(String ids);

    void onDestroy();
}
