/*
 * Provides a base activity that acts as its presenter's view. The presenter is created before
 * super.onCreate, so it is already set while the base activity's onCreate runs. Errors are shown
 * as short toasts, and onDestroy destroys the presenter and clears the field.
 */
package com.melderel.com.common.app

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.melderel.com.factory.presenter.BaseContract
import com.blankj.utilcode.util.ToastUtils

abstract class PresenterActivity<VB : ViewBinding, Presenter : BaseContract.Presenter<out BaseContract.View<out Presenter>>> :
        Activity<VB>(), BaseContract.View<Presenter> {
    protected var presenter: Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = initPresenter()
        super.onCreate(savedInstanceState)
    }

    /**
     * 初始化presenter
     */
    protected abstract fun initPresenter(): Presenter?

    override fun showError(resId: Int) {
        // Resolves the string resource and reuses the message overload.
        showError(getString(resId))
    }

    override fun showError(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }

    override fun showLoading() {

    }
}
