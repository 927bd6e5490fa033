package com.beltebex.nine.entity.author_books;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to the author's book list.
 */
public class AuthorBookListEntity extends BaseHttpResponseEntity {
}
