package com.beltebex.nine.entity.download;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to chapter/book_list/: the book's chapters to download.
 */
public class DownloadChapterResponseEntity extends BaseHttpResponseEntity {
}
