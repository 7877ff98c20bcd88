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
    private var installed = false

    fun init() {
        // once only: another copy of this class (another class loader) may have been installed since, and would be chained back in a loop
        if (installed) return
        installed = true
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
