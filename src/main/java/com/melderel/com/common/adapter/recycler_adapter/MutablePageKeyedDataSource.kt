/*
 * Serves an in-memory list to the paging library as one single page. The initial load hands over
 * data with null keys, so no further pages are ever fetched.
 */
package com.melderel.com.common.adapter.recycler_adapter

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

class MutablePageKeyedDataSource<Key : Any, Value : Any> : PageKeyedDataSource<Key, Value>() {

    /**
     * Read when the initial load runs; later edits show up only in a newly built PagedList.
     */
    val data = mutableListOf<Value>()

    fun buildNewPagedList(config: PagedList.Config): PagedList<Value> {
        return PagedList.Builder<Key, Value>(this, config)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
            .build()
    }

    override fun loadInitial(
        params: LoadInitialParams<Key>,
        callback: LoadInitialCallback<Key, Value>
    ) {
        callback.onResult(data, null, null)
    }

    override fun loadAfter(
        params: LoadParams<Key>,
        callback: LoadCallback<Key, Value>
    ) {
        // Empty results with null keys end paging in both directions.
        callback.onResult(mutableListOf(), null)
    }

    override fun loadBefore(
        params: LoadParams<Key>,
        callback: LoadCallback<Key, Value>
    ) {
        callback.onResult(mutableListOf(), null)
    }
}
