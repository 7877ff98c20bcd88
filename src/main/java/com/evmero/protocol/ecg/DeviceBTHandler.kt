/*
 * Drives the watch's classic Bluetooth (BT) link over BLE. It builds 20-byte BT_INFO setting
 * frames, parses the watch's 20-byte replies into currentBTInfo and the two listeners, and runs a
 * main-looper handler that retries or times out connections the app starts. A successful setting
 * or a BROADCASTING report can call connectBT, which either polls every 300 ms until password
 * confirmation arrives or arms a 15 s timeout. CONNECTED and DISCONNECTED reports clear those
 * pending messages. The flags kept from the last reply feed sendBTSettingCommand, so a read or
 * report should come first.
 */
package com.evmero.protocol.ecg

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.evmero.protocol.BleOperateBase
import com.evmero.protocol.VPOperateManager
import com.evmero.protocol.command.CommandCodes
import com.evmero.protocol.jl.util.AddressUtil
import com.evmero.protocol.jl.dial.JlWatchOperator
import com.evmero.protocol.listener.data.IDeviceBTConnectionListener
import com.evmero.protocol.listener.data.IDeviceBTInfoListener
import com.evmero.protocol.model.datas.BTInfo
import com.evmero.protocol.model.datas.BTInfo.BTStatus

class DeviceBTHandler : BleOperateBase() {

    private var macAddress: String? = null
    private var btStatus: BTStatus? = null
    /**
     * True only when the last reply's byte 4 was 0x01; autoConnectFlag is also true for 0x02.
     */
    private var reconnectFlag = false
    private var autoConnectFlag = false
    private var passwordFlag = false
    private var supportFlag = false
    /**
     * Counts connection attempts made after password confirmation. An odd value means one retry
     * remains before the timeout is reported, and connectBT resets it only when it is even.
     */
    private var timeoutCount: Int = 0
    var btInfoListener: IDeviceBTInfoListener? = null
    var connectionListener: IDeviceBTConnectionListener? = null
    lateinit var bleClient: BluetoothClient
    lateinit var currentBTInfo: BTInfo


    /**
     * Runs on the main looper. Message 17 retries connectBT while password confirmation is
     * pending, and message 18 is the 15 s connection timeout.
     */
    val connectionHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                17 -> {
                    connectBT("等待A1校验通过，循环监测到密码后开始连接BT")
                }
                18 -> {
                    val timeoutMessage = "【BT】-********连接超时 timeOutCount = $timeoutCount"
                    setAutoConnectFlag(false)

                    //超时次数为偶数时回调连接超时，否则重新打开BT开关重连
                    if (timeoutCount % 2 == 0) {
                        // Example: the first attempt leaves timeoutCount at 1, so its timeout
                        // reopens BT instead. The retry that follows raises it to 2, and the next
                        // timeout lands here, resets it and reports the timeout.
                        timeoutCount = 0
                        connectionListener?.onDeviceBTConnectTimeout()
                    } else {
                        // Resends the BT setting as open with no auto-reconnect; the watch's reply
                        // then leads back to connectBT.
                        openBluetooth()
                    }
                }
            }
        }
    }
    private val writeResponse: BleWriteResponse = BleWriteResponse { }

    /**
     * Uses the stored MAC and a no-op write response. setMacAddress and bleClient must be set
     * before this runs.
     */
    private fun openBluetooth(isAutoConnect: Boolean = false) {
        val openMessage = "【BT】- 打开开关 openBT- isAutoConnect = ${isAutoConnect}  Mac = $macAddress  isA1Callback = ${VPOperateManager.isPasswordConfirmBack} \n bleClient = $bleClient"
        setAutoConnect(
            isAutoConnect, bleClient,
            macAddress, writeResponse
        )
    }

    override fun setAutoConnect(
        isAutoConnect: Boolean,
        bleClient: BluetoothClient?,
        mac: String?,
        response: BleWriteResponse?
    ) {
        super.setAutoConnect(isAutoConnect, bleClient, mac, response)
        // Always opens BT with auto-pair mode on and no password. For example, isAutoConnect false
        // gives the bytes BT_INFO, 01, 02, 01, 01, then zeros.
        val cmd = buildBTInfoCommand(true, isAutoConnect, true, false)
        send(cmd, bleClient, mac, response)
    }

    override fun setBluetoothState(
        open: Boolean,
        isAutoConnect: Boolean,
        autoPairMode: Boolean,
        autoPairPassword: Boolean,
        bleClient: BluetoothClient?,
        mac: String?,
        response: BleWriteResponse?
    ) {
        super.setBluetoothState(open, isAutoConnect, autoPairMode, autoPairPassword, bleClient, mac, response)
        val cmd = buildBTInfoCommand(open, isAutoConnect, autoPairMode, autoPairPassword)
        send(cmd, bleClient, mac, response)
    }

    fun setAutoConnectFlag(isAutoConnect: Boolean) {
    }

    fun sendBTSettingCommand(
        isAutoConnect: Boolean,
        bleClient: BluetoothClient?,
        mac: String?,
        response: BleWriteResponse?
    ) {
        // The first argument selects open or closed. The reconnect and password bits come from the
        // last parsed reply and stay false until one arrives.
        val cmd = buildBTInfoCommand(isAutoConnect, reconnectFlag, passwordFlag, false)
        send(cmd, bleClient, mac, response)
    }

    /**
     * Byte 1 = 0x01 marks a setting, which the reply echoes as secondKey 1. Byte 2 is 0 for
     * closed, 1 for open with auto-reconnect and 2 for open without. Byte 3 is auto-pair mode,
     * byte 4 is 2 with password or 1 without, and bytes 5 to 19 stay zero.
     */
    private fun buildBTInfoCommand(
        open: Boolean,
        isAutoConnect: Boolean,
        autoPairMode: Boolean,
        autoPairPassword: Boolean
    ): ByteArray {
        val cmd = ByteArray(20)
        var p = 0
        cmd[p++] = CommandCodes.BT_INFO.toByte()
        cmd[p++] = 0x01.toByte()

        if (open) {
            if (isAutoConnect) {
                cmd[p++] = 0x01.toByte()
            } else {
                cmd[p++] = 0x02.toByte()
            }
        } else {
            cmd[p++] = 0x00.toByte()
        }
        cmd[p++] = if (autoPairMode) {
            0x01.toByte()
        } else {
            0x00.toByte()
        }
        cmd[p++] = if (autoPairPassword) {
            0x02.toByte()
        } else {
            0x01.toByte()
        }
        return cmd
    }

    override fun readH(bleClient: BluetoothClient?, mac: String?, response: BleWriteResponse?) {
        super.readH(bleClient, mac, response)
        // The answer arrives in handler with secondKey 0x02.
        val cmd = CommandCodes.READ_BT_INFO
        send(cmd, bleClient, mac, response)
    }

    fun setMacAddress(macAddress: String?) {
        this.macAddress = macAddress
    }

    /**
     * Byte 1 gives the reply kind: 0 unsupported, 1 setting result, 2 read result, 3 device
     * report. Byte 2 is success, byte 3 the status, and bytes 4 to 6 the reconnect, password and
     * support codes. Null or short frames are dropped before any state changes.
     */
    override fun handler(value: ByteArray?) {
        super.handler(value)
        if (value == null) {
            return
        }
        if (value.size < 20) {
            return
        }
        val secondKey = value[1]
        val thirdKey = value[2]
        val statusCode = value[3]
        val reconnectCode = value[4]
        val passwordCode = value[5]
        val supportCode = value[6]
        // Reconnect code 0x01 sets both flags, 0x02 sets only autoConnectFlag, and any other code
        // clears both.
        autoConnectFlag = reconnectCode == 0x01.toByte() || reconnectCode == 0x02.toByte()
        reconnectFlag = reconnectCode == 0x01.toByte()
        passwordFlag = passwordCode == 0x01.toByte()
        supportFlag = supportCode == 0x01.toByte()
        val status = BTStatus.getBTStatusByValue(statusCode.toInt())
        btStatus = status

        // Rebuilt for every accepted frame, including unsupported and failed replies, before the
        // kind is checked.
        currentBTInfo = BTInfo(status!!, autoConnectFlag, reconnectFlag, passwordFlag, supportFlag)
        if (secondKey == 0x00.toByte()) {
            btInfoListener?.onDeviceBTFunctionNotSupport()
            return
        }
        if (secondKey == 0x01.toByte()) {
            if (thirdKey == 0x01.toByte()) {
                val settingMessage = "【BT】-设备BT信息设置:-> 成功 \n ${currentBTInfo.toString()}"
                btInfoListener?.onDeviceBTInfoSettingSuccess(currentBTInfo)
                // A successful setting that left the watch broadcasting without self-reconnect
                // means the app must start the BT connection itself.
                if (status == BTStatus.BROADCASTING && !reconnectFlag) {
                    connectBT("设置打开BT开关，设备不自动回连 =》 开始连接")
                }
            } else if (thirdKey == 0x00.toByte()) {
                btInfoListener?.onDeviceBTInfoSettingFailed()
            }
            return
        }
        if (secondKey == 0x02.toByte()) {
            if (thirdKey == 0x01.toByte()) {
                val readMessage = "【BT】-设备BT信息读取:-> 成功 \n ${currentBTInfo.toString()}"
                btInfoListener?.onDeviceBTInfoReadSuccess(currentBTInfo)
            } else if (thirdKey == 0x00.toByte()) {
                btInfoListener?.onDeviceBTInfoReadFailed()
            }
            return
        }
        if (secondKey == 0x03.toByte()) {
            if (thirdKey == 0x01.toByte()) {
                val reportMessage = "【BT】-设备BT信息主动上报-> \n ${currentBTInfo.toString()}"
                btInfoListener?.onDeviceBTInfoReport(currentBTInfo)
                // Device-initiated status change. CONNECTED and DISCONNECTED cancel any pending
                // retry or timeout message.
                when (btStatus ?: return) {
                    BTStatus.CONNECTED -> {
                        connectionListener?.onDeviceBTConnected()
                        connectionHandler.removeCallbacksAndMessages(null)
                    }
                    BTStatus.BROADCASTING -> {
                        // Acts only when the SDK is set to connect BT itself.
                        if (VPOperateManager.getInstance().isAutoConnectBTBySdk) {
                            if (reconnectFlag) {
                                val isPasswordCallback = VPOperateManager.isPasswordConfirmBack
                                val reconnectMessage = "【BT】-【REP-BROADCASTING】-设备自动回连- A1指令是否返回=$isPasswordCallback"
                                // Before password confirmation, the watch is told to stop
                                // self-reconnecting (byte 2 = 0x02) and the next report decides
                                // what happens. After confirmation, the broadcast is reported as a
                                // disconnect.
                                if (!isPasswordCallback) {
                                    val disableMessage = "【BT】-【REP-BROADCASTING】- BLE手动连接且设备自动回连->发送不回连命令-->等待设备重新返回BT状态  isPasswordCallback = $isPasswordCallback"
                                    openBluetooth(false)
                                } else {
                                    connectionListener?.onDeviceBTDisconnected()
                                }
                            } else {
                                connectBT("收到设备上报 设备不回连 App发起连接->connectBT")
                            }
                        }
                    }
                    BTStatus.DISCONNECTED -> {
                        connectionHandler.removeCallbacksAndMessages(null)
                        connectionListener?.onDeviceBTDisconnected()
                    }
                    else -> {
                    }
                }
            }
            return
        }
    }

    /**
     * Reports connecting on every call, including each 300 ms poll. With the password confirmed,
     * it counts an attempt, removes the device from JlWatchOperator by converted MAC and arms
     * message 18 after 15 s. Otherwise it reposts message 17 after 300 ms.
     */
    fun connectBT(msg: String) {

        // An even count means a finished cycle, so a new cycle starts from 0; an odd count keeps
        // the retry pending.
        if (timeoutCount % 2 == 0) {
            timeoutCount = 0
        }

        val connectMessage = "【BT】--connectBT- type:[$msg] ******开始连接经典蓝牙3.0 密码校验是否返回 = ${VPOperateManager.isPasswordConfirmBack}, MAC = ${macAddress}"
        connectionListener?.onDeviceBTConnecting()
        if (VPOperateManager.isPasswordConfirmBack) {
            timeoutCount++
            JlWatchOperator.getInstance().removeDevice(AddressUtil.convertMac(macAddress))
            connectionHandler.postDelayed(object : Runnable {
                override fun run() {
                    connectionHandler.sendEmptyMessage(18)
                }
            }, 1000 * 15L)
        } else {
            connectionHandler.postDelayed(object : Runnable {
                override fun run() {
                    connectionHandler.sendEmptyMessage(17)
                }
            }, 300L)
        }
    }

}
