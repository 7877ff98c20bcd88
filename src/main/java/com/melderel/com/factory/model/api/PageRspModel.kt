package com.melderel.com.factory.model.api

/**
 * One page of a paged server list.
 */
class PageRspModel<T> {
    var listData: List<T> = emptyList()
}
