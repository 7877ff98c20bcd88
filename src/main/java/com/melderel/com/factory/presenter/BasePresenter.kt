package com.melderel.com.factory.presenter

/**
 * 逻辑基类
 */
open class BasePresenter<T : BaseContract.View<out BaseContract.Presenter<out T>>>(
    val view: T
) :
    BaseContract.Presenter<T> {

    /**
     * Loading is shown as soon as the presenter starts; subclasses calling super keep this.
     */
    override fun start() {
        view.showLoading()

    }

    override fun destroy() {

    }
}
