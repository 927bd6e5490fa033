/*
 * Callbacks for config results: the public config and a book's chapter list each arrive with the
 * entity, an error message and an isNetworkError flag.
 */
package com.beltebex.nine.view.book.config;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.chapter.BookChapterResponseEntity;
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity;

interface ConfigView extends ValueCallback<ConfigPresenter> {

    void showPublicConfig(PublicConfigResponseEntity entity, String errorMessage, boolean isNetworkError);

    void showChapters(BookChapterResponseEntity entity, String errorMessage, boolean isNetworkError);

}
