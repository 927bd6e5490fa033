package com.beltebex.nine.entity.chapter;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a book's chapter list.
 */
public class BookChapterResponseEntity extends BaseHttpResponseEntity {
}
