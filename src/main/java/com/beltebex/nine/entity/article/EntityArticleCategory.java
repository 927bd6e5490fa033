package com.beltebex.nine.entity.article;

/**
 * The category an article belongs to.
 */
public class EntityArticleCategory {
}
