/*
 * Encodes a G15QRCode into a tagged byte command, splits it into MTU-sized packets and writes them
 * over BLE, then turns the device's reply into a success or failure callback. setQrCode stores the
 * model in qrCode, which buildQRCodeCmd and splitIntoPackets both read, so it must be set before
 * either runs. setDataListener handles the answer separately and keeps the listener it is handed.
 */
package com.evmero.protocol.ecg

import android.os.Handler
import android.os.Looper

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.evmero.protocol.BleOperateBase
import com.evmero.protocol.VPOperateManager
import com.evmero.protocol.listener.base.IListener
import com.evmero.protocol.listener.data.IG15QRCodeSendListener
import com.evmero.protocol.model.G15QRCode
import com.evmero.protocol.shareprence.VpSpGetUtil

class G15QRCodeCommand : BleOperateBase() {
    /**
     * Assigned only in setQrCode; because it is lateinit, reading it before then throws.
     */
    lateinit var qrCode: G15QRCode
    lateinit var mG15QRCodeSendListener: IG15QRCodeSendListener

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * 构建二维码命令
     */
    private fun buildQRCodeCmd(): ByteArray {
        // The size comes from the model, so it must be at least 11 header bytes plus the four
        // field lengths, or a write below runs past the end.
        val byteArray = ByteArray(qrCode.qrCodeCmdByteLength)
        var index = 0
        // Layout: 0xa0, 1, type, then four fields, each written as a tag (0xa1 to 0xa4), one
        // length byte and the field bytes.
        byteArray[index++] = 0xa0.toByte()
        byteArray[index++] = 0x01.toByte()
        byteArray[index++] = qrCode.qrType.toByte()

        byteArray[index++] = 0xa1.toByte()
        byteArray[index++] = qrCode.qrContentByteLength.toByte()
        // Copies at index+i without moving index; the jump below uses the declared length, so that
        // length has to match qrContentBytes.size or fields overlap or leave gaps.
        for (i in qrCode.qrContentBytes.indices) {
            byteArray[index + i] = qrCode.qrContentBytes[i]
        }
        index += qrCode.qrContentByteLength

        byteArray[index++] = 0xa2.toByte()
        byteArray[index++] = qrCode.qrNameByteLength.toByte()
        for (i in qrCode.qrNameBytes.indices) {
            byteArray[index + i] = qrCode.qrNameBytes[i]
        }
        index += qrCode.qrNameByteLength

        byteArray[index++] = 0xa3.toByte()
        byteArray[index++] = qrCode.qrGroupByteLength.toByte()
        for (i in qrCode.qrGroupBytes.indices) {
            byteArray[index + i] = qrCode.qrGroupBytes[i]
        }
        index += qrCode.qrGroupByteLength

        byteArray[index++] = 0xa4.toByte()
        byteArray[index++] = qrCode.qrNumberByteLength.toByte()
        for (i in qrCode.qrNumberBytes.indices) {
            byteArray[index + i] = qrCode.qrNumberBytes[i]
        }
        return byteArray
    }

    /**
     * 拆包
     */
    private fun splitIntoPackets(): List<ByteArray> {
        val qrCmdBytes = buildQRCodeCmd()
        val vpSpVariInstance = VpSpGetUtil.getVpSpVariInstance(VPOperateManager.mContext)
        // Packet size is the stored MTU but never below 20; two bytes are header, so each packet
        // carries packetSize - 2 command bytes.
        val packetSize = Math.max(20, vpSpVariInstance.mtuValue)
        // Ceiling division, e.g. a stored MTU of 20 and a 40-byte command: 40 / 18 = 2 with
        // remainder 4, so 3 packets.
        val packetCount = (qrCode.qrCodeCmdByteLength / (packetSize - 2)) + if (qrCode.qrCodeCmdByteLength % (packetSize - 2) == 0) 0 else 1
        return List(packetCount) { index ->
            ByteArray(packetSize).apply {
                this[0] = -69
                this[1] = 1
                val start = index * (packetSize - 2)
                // The last packet is zero-padded, so in that example it holds 4 command bytes
                // followed by 14 zeros.
                for (i in 0 until (packetSize - 2)) {
                    if (start + i < qrCmdBytes.size) {
                        this[i + 2] = qrCmdBytes[start + i]
                    } else {
                        this[i + 2] = 0
                    }
                }
            }
        }
    }

    override fun setQrCode(client: BluetoothClient?, mac: String?, response: BleWriteResponse?, g15QRCode: G15QRCode) {
        super.setQrCode(client, mac, response, g15QRCode)
        qrCode = g15QRCode
        val packets = splitIntoPackets()
        // Packets go out in list order and share one response callback.
        packets.forEach {
            send(it, client, mac, response)
        }
    }

    override fun setDataListener(data: ByteArray?, notifyListener: IListener?) {
        super.setDataListener(data, notifyListener)
        if (notifyListener != null) {
            mG15QRCodeSendListener = notifyListener as IG15QRCodeSendListener
            data?.let {
                // Only status bytes 0 and 1 reach the listener; any other value is ignored.
                when(data[2]){
                    0x00.toByte()->{
                        mG15QRCodeSendListener.onG15QRCodeSendFailed()
                    }
                    0x01.toByte()->{
                        mG15QRCodeSendListener.onG15QRCodeSendSuccess()
                    }
                }

            }
        }
    }
}
