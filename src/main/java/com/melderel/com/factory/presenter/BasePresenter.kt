package com.melderel.com.factory.presenter

/**
 * 逻辑基类
 */
open class BasePresenter<T : BaseContract.View<out BaseContract.Presenter<out T>>>(
    @get:JvmName("view") val view: T
) :
    BaseContract.Presenter<T> {

    /** The call form of the presenters written Java-style. */
    fun getView(): T = view

    /**
     * Loading is shown as soon as the presenter starts; subclasses calling super keep this.
     */
    override fun start() {
        view.showLoading()

    }

    override fun destroy() {

    }
}
