/*
 * Provides a base dialog fragment that acts as its presenter's view. A new presenter is created on
 * each onCreateView before the base view is built, and errors are shown as short toasts. onDetach
 * destroys the presenter and clears it before the fragment detaches.
 */
package com.melderel.com.common.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melderel.com.factory.presenter.BaseContract
import com.blankj.utilcode.util.ToastUtils

abstract class PresenterDialogFragment<VB : ViewBinding, Presenter : BaseContract.Presenter<out BaseContract.View<out Presenter>>> : DialogFragment<VB>(),
    BaseContract.View<Presenter> {
    protected var presenter: Presenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        presenter = initPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 初始化presenter
     */
    protected abstract fun initPresenter(): Presenter?

    override fun showError(resId: Int) {
        showError(getString(resId))
    }

    override fun showError(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * Runs before super.onDetach so the presenter is destroyed while the fragment is still
     * attached.
     */
    override fun onDetach() {
        presenter?.let {
            presenter?.destroy()
            presenter = null
        }
        super.onDetach()
    }

    override fun showLoading() {

    }

}
