/*
 * Contract for the chapter list screen: it takes its presenter through accept, then shows either
 * the parsed chapters or an error flagged as coming from the network or the server.
 */
package com.beltebex.nine.view.download;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.download.DownloadChapterResponseEntity;

interface DownloadChapterView extends ValueCallback<DownloadChapterPresenter> {
    void showDownloadChapters(DownloadChapterResponseEntity result, String error, boolean isNetworkError);
}
