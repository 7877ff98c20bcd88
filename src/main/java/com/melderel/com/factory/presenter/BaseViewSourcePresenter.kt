/*
 * Base presenter for screens that first show local data and then refresh from the network. start
 * shows loading and loads the database source with this presenter as its callback. destroy
 * disposes that source.
 */
package com.melderel.com.factory.presenter

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.DbDataSource

/**
 * 不同界面刷新加载的行为
 */
abstract class BaseViewSourcePresenter<Data, Source : DbDataSource<Data>, View : BaseContract.View<out BaseContract.Presenter<out View>>>(
    protected var source: Source,
    view: View
) : BasePresenter<View>(view), DataSource.SuccessCallback<List<Data>> {
    private var giveDBDataSuccess: Boolean = false

    override fun start() {
        super.start()
        source.load(this)

    }

    override fun onDataLoaded(dataList: List<Data>) {
        // Only the first delivery from the database triggers requestData. Later deliveries only
        // update the flag's unchanged state.
        if (!giveDBDataSuccess) {
            requestData()
            giveDBDataSuccess = true
        }
    }

    //本地数据首次加载完成后请求网络数据
    protected abstract fun requestData()

    override fun destroy() {
        super.destroy()
        source.dispose()
    }
}
