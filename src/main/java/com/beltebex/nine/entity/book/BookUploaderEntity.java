package com.beltebex.nine.entity.book;

/**
 * The user who uploaded a book.
 */
public class BookUploaderEntity {
}
