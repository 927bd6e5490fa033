package com.beltebex.nine.entity.author_books;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of book/author_books/: the books of one author.
 */
public class AuthorBooksRequestEntity extends BaseHttpRequestEntity {
    private String author;

    public void setAuthor(String author) {
        this.author = author;
    }
}
