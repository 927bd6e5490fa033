/*
 * Declares the search contract the presenter calls, which takes every filter as a string plus two
 * paging numbers.
 */
package com.beltebex.nine.view.advanced.result

interface AdvancedSearchModel {
    fun search(
        name: String,
        author: String,
        category_id: String,
        out_category_id: String,
        released: String,
        rate_star: String,
        completed: String,
        page: Int,
        pageSize: Int
    )
}
