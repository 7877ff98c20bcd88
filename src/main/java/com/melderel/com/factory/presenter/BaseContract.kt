package com.melderel.com.factory.presenter

/**
 * 基类的约束
 */
interface BaseContract {
    /**
     * P的约束 (the view type; unbounded, as Kotlin rejects the mutually recursive bounds)
     */
    interface Presenter<P> {
        /**
         * 初始化
         */
        fun start()

        fun destroy()
    }

    /**
     * View的约束
     */
    interface View<T> {
        /**
         * Takes a string resource id; the overload below takes ready text.
         */
        fun showError(resId: Int)
        fun showError(message: String)
        fun showLoading()
    }
}
