/*
 * Reads band replies: when byte 4, the first payload byte, is zero, returns the unit DataSave last
 * stored, which setBandUnit writes; otherwise returns null.
 */
package com.melderel.w28p

import com.melderel.com.band.BandUnit
import com.melderel.w28p.save.DataSave

class WatchResponse private constructor() {


    fun bandUnitGet(bytes: ByteArray): BandUnit? {
        if (bytes[4] == 0x00.toByte()) {
            return DataSave.unit!!
        }
        return null
    }


    companion object {
        private var instance: WatchResponse? = null

        fun getInstance(): WatchResponse {
            if (instance == null) {
                instance = WatchResponse()
            }
            return instance!!
        }
    }
}
