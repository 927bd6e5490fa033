/*
 * Model contract for one paged keyword search request.
 */
package com.beltebex.nine.view.search

interface SearchModel {
    fun search(keyword: String, page: Int, pageSize: Int)
}
