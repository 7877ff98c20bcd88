/*
 * Logs telephony callbacks for call state, service state and cell info changes, and logs one extra
 * message when the call state is ringing. It keeps no state, so the callbacks can arrive in any
 * order.
 */
package com.melderel.factory_band

import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager

import com.blankj.utilcode.util.LogUtils

class CallStateCallback : TelephonyCallback(), TelephonyCallback.CallStateListener,
    TelephonyCallback.ServiceStateListener, TelephonyCallback.CellInfoListener {
    override fun onCallStateChanged(state: Int) {
        LogUtils.i("TelephonyCallback.CallStateListener $state")
        // Only the ringing state gets the extra message; idle and off-hook changes are logged just
        // once, by the line above.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            LogUtils.i("来电了")
        }
    }

    override fun onServiceStateChanged(serviceState: ServiceState) {
        LogUtils.i("onServiceStateChanged $serviceState")
    }

    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>) {
        LogUtils.i("onCellInfoChanged $cellInfo")
    }
}
