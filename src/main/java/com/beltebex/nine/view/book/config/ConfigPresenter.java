/*
 * Declares loading of a book's chapters by id and loading of the public configuration.
 */
package com.beltebex.nine.view.book.config;

interface ConfigPresenter {

    void loadChapters(String bookId);

    void loadPublicConfig();

}
