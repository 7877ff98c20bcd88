/*
 * Tracks whether a G15 message was acknowledged. scheduleSendTimeout arms a 500 ms main-looper
 * timer that reports failure, and a matching acknowledgement in setDataListener cancels the timer
 * and reports success. Each non-null listener passed in replaces the stored one, and a listener
 * must be set before the timer fires.
 */
package com.evmero.protocol.ecg

import android.os.Handler
import android.os.Looper
import com.evmero.protocol.BleOperateBase
import com.evmero.protocol.listener.base.IListener
import com.evmero.protocol.listener.data.IG15MessageListener

class G15MessageHandler : BleOperateBase() {
    lateinit var mG15MessageListener: IG15MessageListener
    private val mainHandler = Handler(Looper.getMainLooper())
    private val timeoutTask = SendTimeoutTask()

    fun setG15MessageListener(listener: IG15MessageListener) {
        mG15MessageListener = listener
    }

    override fun setDataListener(result: ByteArray?, listener: IListener?) {
        super.setDataListener(result, listener)
        if (listener != null) {
            mG15MessageListener = listener as IG15MessageListener
            if (result != null && result.size > 10) {
                val secondKey = result[1]
                // An acknowledgement has more than 10 bytes, byte 1 = 0xFE, and byte 3 equal to
                // byte 4 and positive as a signed byte. For example, 3 and 3 succeed, while 3 and
                // 2 leave the timer running.
                if (secondKey == (-2).toByte()) {
                    //发送响应
                    if (result[3] > 0 && result[3] == result[4]) {
                        mainHandler.removeCallbacks(timeoutTask)
                        mG15MessageListener.onG15MessageSendSuccess()
                    }
                }
            }
        }
    }

    //---------发送超时任务
    fun scheduleSendTimeout() {
        // Removing first keeps a single pending timer, so each call restarts the 500 ms window.
        mainHandler.removeCallbacks(timeoutTask)
        mainHandler.postDelayed(timeoutTask, 500L)
    }

    inner class SendTimeoutTask : Runnable {
        override fun run() {
            mG15MessageListener.onG15MessageSendFailed()
        }
    }
}
