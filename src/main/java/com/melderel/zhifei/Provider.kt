/*
 * get() returns mocked when it is set; otherwise it creates original once via create() and caches
 * it. lazyGet defers that lookup until first access.
 */
package com.melderel.zhifei

/**
 * Util的provider单例
 */
abstract class Provider<T> {
    var mocked: T? = null
    var original: T? = null
    abstract fun create(): T

    fun get(): T {
        if (mocked == null) {
            if (original == null) {
                original = create()
            }
        }

        return (mocked ?: original) as T
    }

    fun lazyGet(): Lazy<T> = lazy { get() }
}
