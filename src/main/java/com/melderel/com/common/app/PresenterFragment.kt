/*
 * Extends the base fragment so it can serve as its presenter's view. Errors and loading go to the
 * placeholder view when one is set, and errors fall back to a short toast when none is.
 */
package com.melderel.com.common.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melderel.com.factory.presenter.BaseContract
import com.blankj.utilcode.util.ToastUtils

/**
 * Base fragment with a presenter; the root view and the presenter are kept across view rebuilds,
 * so initPresenter runs on the first onCreateView only.
 */
abstract class PresenterFragment<VB : ViewBinding, Presenter : BaseContract.Presenter<out BaseContract.View<out Presenter>>> : Fragment<VB>(),
    BaseContract.View<Presenter> {

    var presenter: Presenter? = null
        protected set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 在界面未初始化之前调用的初始化数据
        if (presenter == null) presenter = initPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 初始化Presenter
     */
    protected abstract fun initPresenter(): Presenter?

    override fun showError(resId: Int) {
        // getString needs an attached context, so a resource error is dropped while the fragment
        // is not added.
        if (isAdded) { // 当前界面已经被添加才允许调用
            showError(getString(resId))
        }
    }

    override fun showError(message: String) {
        // With no placeholder set, the safe call yields null and the elvis shows a toast instead.
        mPlaceHolderView?.triggerError(message) ?: ToastUtils.showShort(message)
    }

    override fun showLoading() {
        // 显示loading
        mPlaceHolderView?.triggerLoading()
    }

    /**
     * The presenter is released with the fragment rather than with its view, matching its one-time
     * creation in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter?.destroy()
            presenter = null
        }
    }
}
