package com.melderel.com.factory.utils

import com.blankj.utilcode.util.LogUtils
import com.melderel.com.common.helper.FileHelper
import java.io.PrintWriter

/**
 * Writes an uncaught exception's stack trace to a file under FileHelper.getCrashFile(), then hands
 * it on to the handler that was installed before.
 */
object CrashHandler : Thread.UncaughtExceptionHandler {
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun init() {
        if (Thread.getDefaultUncaughtExceptionHandler() === this) return
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            PrintWriter(FileHelper.getCrashFile()).use {
                it.println("thread: ${thread.name}")
                throwable.printStackTrace(it)
            }
        } catch (e: Exception) {
            LogUtils.e("CrashHandler", e.toString())
        }
        previous?.uncaughtException(thread, throwable)
    }
}
