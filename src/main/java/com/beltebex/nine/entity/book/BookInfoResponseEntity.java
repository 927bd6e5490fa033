package com.beltebex.nine.entity.book;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a book's details.
 */
public class BookInfoResponseEntity extends BaseHttpResponseEntity {
}
