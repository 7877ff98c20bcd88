/*
 * Builds the 20-byte health reminder frames that write or query a reminder setting, logs their hex
 * and sends them over BLE, and decodes device replies into listener callbacks. Outgoing frames
 * begin with 0xE7 and an operation byte, 1 for set and 2 for read, followed by the reminder type
 * flag. setHealthRemind and setHealthRemindType each build one frame and send it at once.
 * setDataListener dispatches on reply byte 1 and then on a status byte, rebuilding a HealthRemind
 * from a fixed byte layout that mirrors the set frame.
 */
package com.evmero.protocol.ecg

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.evmero.protocol.BleOperateBase
import com.evmero.protocol.listener.IHealthRemindListener
import com.evmero.protocol.listener.base.IListener
import com.evmero.protocol.model.datas.HealthRemind
import com.evmero.protocol.model.datas.TimeData
import com.evmero.protocol.model.enums.HealthRemindType
import com.evmero.protocol.util.HexUtil
import com.evmero.protocol.util.LogUtil

class HealthRemindCommand : BleOperateBase() {
    /**
     * Replaced by the listener passed to each setDataListener call, so callbacks go to the most
     * recent one.
     */
    private var healthRemindListener: IHealthRemindListener? = null

    /**
     * Fills bytes 0 to 8 in order: header, operation, type flag, start hour and minute, end hour
     * and minute, interval, and enabled flag; bytes 9 to 19 stay zero. Each value is narrowed with
     * toByte, so only its low 8 bits are sent.
     */
    private fun buildSetHealthRemindCmd(healthRemind: HealthRemind): ByteArray {
        val bytes = ByteArray(20)
        var index = 0
        bytes[index++] = 0xE7.toByte()
        bytes[index++] = 0x01
        bytes[index++] = healthRemind.remindType.flag
        bytes[index++] = healthRemind.startTime.hour.toByte()
        bytes[index++] = healthRemind.startTime.minute.toByte()
        bytes[index++] = healthRemind.endTime.hour.toByte()
        bytes[index++] = healthRemind.endTime.minute.toByte()
        bytes[index++] = healthRemind.interval.toByte()
        bytes[index++] = if (healthRemind.status) 0x01 else 0x00
        return bytes
    }

    /**
     * Only the first three bytes are set; the other 17 are zero.
     */
    private fun buildReadHealthRemindCmd(healthRemindType: HealthRemindType): ByteArray {
        val bytes = ByteArray(20)
        var index = 0
        bytes[index++] = 0xE7.toByte()
        bytes[index++] = 0x02
        bytes[index++] = healthRemindType.flag
        return bytes
    }

    override fun setHealthRemind(healthRemind: HealthRemind, client: BluetoothClient, mac: String, response: BleWriteResponse?) {
        super.setHealthRemind(healthRemind, client, mac, response)
        val buildSetHealthRemindCmd = buildSetHealthRemindCmd(healthRemind)
        LogUtil.info("-健康提醒-", "发送设置健康提醒命令：${HexUtil.toHexString(buildSetHealthRemindCmd)}")
        send(buildSetHealthRemindCmd, client, mac, response)
    }

    /**
     * This sends the read request for one reminder type; the answer arrives through
     * setDataListener under operation 0x02.
     */
    override fun setHealthRemindType(healthRemindType: HealthRemindType, client: BluetoothClient, mac: String, response: BleWriteResponse?) {
        super.setHealthRemindType(healthRemindType, client, mac, response)
        val buildReadHealthRemindCmd = buildReadHealthRemindCmd(healthRemindType)
        LogUtil.info("-健康提醒-", "发送读取健康提醒命令：${HexUtil.toHexString(buildReadHealthRemindCmd)}")
        send(buildReadHealthRemindCmd, client, mac, response)
    }

    override fun setDataListener(data: ByteArray?, notifyListener: IListener?) {
        super.setDataListener(data, notifyListener)
        // Stored before parsing, so even a null data frame updates the listener.
        healthRemindListener = notifyListener as IHealthRemindListener
        data?.let {
            // Byte 1 carries the operation echoed by the device, or 0 when the feature is not
            // supported; values other than 0 to 3 are ignored.
            when (it[1]) {
                //功能不支持
                0x00.toByte() -> {
                    healthRemindListener?.functionNotSupport()
                }
                //设置健康提醒
                0x01.toByte() -> {
                    // Byte 2 is the status: 0 means failure and 1 success; other values produce no
                    // callback.
                    when (it[2]) {
                        0x00.toByte() -> {
                            // A failed set still reports the reminder type that byte 3 names.
                            val healthRemindType = HealthRemindType.getHealthRemindTypeByFlag(it[3])
                            LogUtil.error("-健康提醒-", "设置健康提醒失败:$healthRemindType")
                            healthRemindListener?.onHealthRemindSettingFailed(healthRemindType)
                        }
                        0x01.toByte() -> {
                            val healthRemindType = HealthRemindType.getHealthRemindTypeByFlag(it[3])
                            // Success reply layout: byte 3 is the type flag, 4 and 5 the start
                            // hour and minute, 6 and 7 the end, 8 the interval, and 9 is enabled
                            // only when exactly 1; such a reply must hold at least 10 bytes or the
                            // indexing fails.
                            val startTime = TimeData(it[4], it[5])
                            val endTime = TimeData(it[6], it[7])
                            val interval = it[8]
                            val status = it[9] == 0x01.toByte()
                            val healthRemind = HealthRemind(healthRemindType, startTime, endTime, interval, status)
                            LogUtil.info("-健康提醒-", "设置健康提醒成功：$healthRemind")
                            healthRemindListener?.onHealthRemindSettingSuccess(healthRemind)
                        }
                    }
                }
                //读取健康提醒
                0x02.toByte() -> {
                    // Read replies decode bytes 3 to 9 the same way as the set reply above.
                    when (it[2]) {
                        0x00.toByte() -> {
                            LogUtil.error("-健康提醒-", "读取健康提醒失败")
                            healthRemindListener?.onHealthRemindReadFailed()
                        }
                        0x01.toByte() -> {
                            val healthRemindType = HealthRemindType.getHealthRemindTypeByFlag(it[3])
                            val startTime = TimeData(it[4], it[5])
                            val endTime = TimeData(it[6], it[7])
                            val interval = it[8]
                            val status = it[9] == 0x01.toByte()
                            val healthRemind = HealthRemind(healthRemindType, startTime, endTime, interval, status)
                            LogUtil.info("-健康提醒-", "收到健康提醒读取：$healthRemind")
                            healthRemindListener?.onHealthRemindRead(healthRemind)
                        }
                    }
                }
                //健康提醒上报
                0x03.toByte() -> {
                    // No frame built in this class uses operation 3; its replies are parsed with
                    // the same layout as set and read.
                    when (it[2]) {
                        0x00.toByte() -> {
                            LogUtil.error("-健康提醒-", "上报健康提醒失败")
                            healthRemindListener?.onHealthRemindReportFailed()
                        }
                        0x01.toByte() -> {
                            val healthRemindType = HealthRemindType.getHealthRemindTypeByFlag(it[3])
                            val startTime = TimeData(it[4], it[5])
                            val endTime = TimeData(it[6], it[7])
                            val interval = it[8]
                            val status = it[9] == 0x01.toByte()
                            val healthRemind = HealthRemind(healthRemindType, startTime, endTime, interval, status)
                            LogUtil.info("-健康提醒-", "收到健康提醒上报：$healthRemind")
                            healthRemindListener?.onHealthRemindReport(healthRemind)
                        }
                    }
                }
            }
        }
    }

}
