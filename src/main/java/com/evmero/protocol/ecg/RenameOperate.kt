/*
 * Renames the watch. setCustomString and setCustomStringB validate and remember the name, then
 * send a 20-byte RENAME frame of type 1 or 2. setDataListener turns the reply into success or
 * failure for IDeviceRenameListener, and only a successful type-1 reply also saves the name to
 * preferences.
 */
package com.evmero.protocol.ecg

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.evmero.protocol.BleOperateBase
import com.evmero.protocol.command.CommandCodes
import com.evmero.protocol.listener.base.IListener
import com.evmero.protocol.listener.data.IDeviceRenameListener
import com.evmero.protocol.model.enums.ERenameError
import com.evmero.protocol.shareprence.VpSpSaveUtil
import java.nio.charset.Charset

class RenameOperate : BleOperateBase() {
    private var deviceName: String? = ""
    private var renameListener: IDeviceRenameListener? = null
    /**
     * Layout is command code, type, then the name bytes. At most 18 bytes fit, and the rest of the
     * frame stays zero.
     */
    private fun buildRenameCommand(type: Byte, dst: ByteArray): ByteArray {
        var p = 0
        val command = ByteArray(20)
        command[p++] = CommandCodes.RENAME.toByte()
        command[p++] = type
        for (i in dst.indices) {
            command[p++] = dst[i]
        }
        return command
    }

    private fun encodeDeviceName(type: Int, name: String): ByteArray? {
        // Length counts default-charset bytes, not characters, so multi-byte characters use up the
        // 18 sooner. An empty name also fails.
        val nameBytes = name.toByteArray(Charset.defaultCharset())
        val nameLength = nameBytes.size
        if (1 <= nameLength && 18 >= nameLength) {
            return nameBytes
        } else {
            // Failure goes to the listener captured by an earlier setDataListener call; nothing is
            // reported before one exists.
            renameListener?.onDeviceRenameFail(ERenameError.LENGTH_1_18_ERROR, name)
            return null
        }
    }

    override fun setCustomString(deviceName: String, client: BluetoothClient, mac: String, response: BleWriteResponse?) {
        super.setCustomString(deviceName, client, mac, response)
        val nameBytes = encodeDeviceName(1, deviceName)
        nameBytes?.let {
            // Stored only once the name is valid, so the reply reports the name that was last
            // sent.
            this.deviceName = deviceName
            val command = buildRenameCommand(1.toByte(), it)
            send(command, client, mac, response)
        }
    }

    override fun setCustomStringB(deviceName: String, client: BluetoothClient, mac: String, response: BleWriteResponse?) {
        super.setCustomStringB(deviceName, client, mac, response)
        val nameBytes = encodeDeviceName(2, deviceName)
        nameBytes?.let {
            this.deviceName = deviceName
            val command = buildRenameCommand(2.toByte(), it)
            send(command, client, mac, response)
        }
    }

    override fun handler(result: ByteArray?) {
        super.handler(result)
    }

    override fun setDataListener(result: ByteArray?, listener: IListener?) {
        super.setDataListener(result, listener)
        // Any listener passed here must be an IDeviceRenameListener.
        listener?.run { renameListener = this as IDeviceRenameListener }
        if (result != null) {
            val secondKey = result[1]
            val thirdKey = result[2]
            // Byte 2 = 1 means success and 0 means failure; other values trigger no callback.
            if (thirdKey == 0x01.toByte()) {
                if (1.toByte() == secondKey) {
                    VpSpSaveUtil.getVpSpVariInstance(context).saveDeviceName(deviceName)
                }
                renameListener?.onDeviceRenameSuccess(deviceName)
            }
            if (thirdKey == 0x00.toByte()) {
                renameListener?.onDeviceRenameFail(ERenameError.DEVICE_MODIFY_ERROR, deviceName)
            }
        }
    }
}
