/*
 * Handles find-phone and find-watch frames. setIntValueB sends a 20-byte FIND_PHONE frame that
 * starts (1) or stops (2) the watch search. setDataListener routes each reply either to
 * IFindPhonelistener, when the watch asks to find the phone, or to IFindDevicelistener with the
 * search status. A listener of neither type receives nothing.
 */
package com.evmero.protocol.ecg

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.evmero.protocol.BleOperateBase
import com.evmero.protocol.command.CommandCodes
import com.evmero.protocol.listener.base.IListener
import com.evmero.protocol.listener.data.IFindDevicelistener
import com.evmero.protocol.listener.data.IFindPhonelistener

/**
 * 设备主动寻找手机
 */
class FindPhoneByWatchOperate : BleOperateBase() {
    /**
     * Byte-1 codes for start (0x0A) and stop (0x0B); dispatchFindResponse accepts only replies
     * that echo one of them.
     */
    private var startValue: Byte = 10.toByte()
    private var stopValue: Byte = 11.toByte()

    override fun setIntValueB(bleClient: BluetoothClient?, mac: String?, response: BleWriteResponse?, value: Int) {
        super.setIntValueB(bleClient, mac, response, value)
        // Any other value sends an all-zero 20-byte frame.
        val cmd = when (value) {
            1 -> {
                buildFindCommand(startValue)
            }
            2 -> {
                buildFindCommand(stopValue)
            }
            else -> ByteArray(20)
        }
        super.send(cmd, bleClient, mac, response)
    }

    fun buildFindCommand(type: Byte): ByteArray {
        val cmd = ByteArray(20)
        cmd[0] = CommandCodes.FIND_PHONE.toByte()
        cmd[1] = type
        return cmd
    }

    private fun dispatchFindStatus(value: ByteArray, listener: IFindDevicelistener) {
        // Status codes above 3 are ignored. Callers check the length before this read.
        val type = value[2]
        /* Set -> Find Device By Phone Result
            BP:0 -> 不支持用手机找手表功能 / 它不提供状态主动上包功能
            BP:1 -> 找手表中
            BP:2 -> 找到手表
            BP:3 -> 未找到手表
         */
        if (type == 0x00.toByte()) {
            listener.unSupportFindDeviceByPhone()
        } else if (type == 0x01.toByte()) {
            listener.findingDevice()
        } else if (type == 0x02.toByte()) {
            listener.findedDevice()
        } else if (type == 0x03.toByte()) {
            listener.unFindDevice()
        }
    }

    private fun dispatchFindResponse(value: ByteArray?, listener: IFindDevicelistener) {
        value?.let {
            // At least 4 bytes are required, so reading byte 2 is in range.
            if (it.size > 3) {
                val cmd = it[1]
                // 0x0A: start finding device, 0x0B: stop finding device
                if (cmd == 0x0A.toByte() || cmd == 0x0B.toByte()) {
                    dispatchFindStatus(it, listener)
                }
            }
        }
    }

    override fun setDataListener(value: ByteArray?, listener: IListener?) {
        super.handler(value)
        // Checked first, so a reply whose byte 1 is 0 never reaches the find-device path.
        if (isFindPhone(value)) {
            if (listener is IFindPhonelistener) {
                listener.findPhone()
            }
        } else {
            if (listener is IFindDevicelistener) {
                dispatchFindResponse(value, listener)
            }
        }
    }

    /**
     * 找手机
     */
    fun isFindPhone(value: ByteArray?): Boolean {
        val type: Byte
        var isFind = false
        if (value != null) {
            // Byte 1 = 0 means the watch is asking for the phone; frames of 2 bytes or fewer never
            // count as such.
            val isLongEnough = value.size > 2
            if (isLongEnough) {
                type = value[1]
                if (type == 0x00.toByte()) {
                    isFind = true
                }
            }
        }
        return isFind
    }
}
