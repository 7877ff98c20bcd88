/*
 * Base ViewModel for screens backed by a database source. The source is created on first access
 * through createSource. start loads it with this ViewModel as the callback, and onCleared disposes
 * it.
 */
package com.melderel.com.factory.presenter

import androidx.lifecycle.ViewModel
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.DbDataSource

/**
 * 不同界面刷新加载的行为
 */
/**
 * Data 数据库表的数据类型，Source  dataSource类型
 */
abstract class BaseViewSourceViewModel<Data, Source : DbDataSource<Data>> : ViewModel(),
    DataSource.SuccessCallback<List<Data>> {
    private var giveDBDataSuccess: Boolean = false
    val source: DbDataSource<Data> by lazy {
       createSource()

    }

    fun start() {
        source.load(this)
    }

    /**
     * Every delivery is passed on to dataLoaded. Only the first one also calls requestData, and it
     * does so before dataLoaded runs.
     */
    override fun onDataLoaded(t: List<Data>) {
        if (!giveDBDataSuccess) {
            //本地数据首次加载完成后请求网络数据
            requestData()
            giveDBDataSuccess = true
        }
        dataLoaded(t)
    }

    //创建数据源
    protected abstract fun createSource(): DbDataSource<Data>

    /**
     * 本地数据加载完成的回调
     * @param dates
     */

    protected abstract fun dataLoaded(dates: List<Data>)

    //呼叫网络
    protected abstract fun requestData()

    override fun onCleared() {
        super.onCleared()
        // Because source is lazy, calling it here creates the source through createSource when
        // start was never called, and then disposes it.
        source.dispose()
    }
}
