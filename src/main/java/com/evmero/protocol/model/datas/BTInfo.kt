/*
 * Holds a snapshot of a device's Bluetooth link as one mutable status and four flags, and maps raw
 * status codes to the enum through a lookup that never throws.
 */
package com.evmero.protocol.model.datas

class BTInfo(
    /**
     * 蓝牙连接状态 =0，没连接
     * =1,连接
     * =2，广播
     */
    var status: BTStatus,
    //蓝牙开关是否打开
    var isBTOpen: Boolean,

    /**
     * 设备上的蓝牙自动连接是否打开
     * =true 表示设备自动连接开启
     */
    var isAutoCon: Boolean,
    //多媒体是否打开
    var isAudioOpen: Boolean,

    /**
     * 设备是否有配对记录
     * 设备是否有配对信息，(=true ：有配对信息，=false ：没有配对信息)
     */
    var isHavePairInfo: Boolean
) {
    enum class BTStatus(var value: Int) {
        DISCONNECTED(0x00), CONNECTED(0x01), BROADCASTING(0x02);

        companion object {
            /**
             * Scans every constant for a matching code; any unmatched value, such as 5, falls back
             * to DISCONNECTED.
             */
            fun getBTStatusByValue(value: Int): BTStatus {
                for (bTStatus in values()) {
                    if (bTStatus.value == value) {
                        return bTStatus
                    }
                }
                return DISCONNECTED
            }
        }
    }

    /**
     * Builds a multi-line debug string.
     */
    override fun toString(): String {
        return "$status," +
                "\n BT开关是否打开=$isBTOpen" +
                ", 是否自动回连=$isAutoCon" +
                ",\n多媒体是否打开=$isAudioOpen" +
                ", 设备是否有配对信息=$isHavePairInfo)"
    }


}
