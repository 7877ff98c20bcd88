package com.melderel.iband.data

import com.lorretra.sdk_mrd2019.send.MrdSendRequest

/**
 * Only status 1 yields the payload; any other status gives an empty array.
 */
fun MrdSendRequest.checkData(): ByteArray {
    if (this.status == 1) {
        return datas
    }
    return byteArrayOf()
}
