/*
 * Decides whether the band is bound to the current account and posts the result on W20_BIND_STATE:
 * 1 for this account, 0 for unbound, 2 for another account. In the 0 and 2 cases it also
 * disconnects the band.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BindAuth
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Account
import com.melderel.com.common.spread.toInt
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Holds the raw packet so a second id can be read from it when the parsed id does not match.
 */
internal class BindAuthGetHandler(private val bytes: ByteArray) : (BindAuth) -> Unit {
    override fun invoke(it: BindAuth) {
        val bindId = it.id
        LogUtils.i(
            "设备返回的绑定信息 = $bindId",
            "本账户的ID = ${Account.getId()}"
        )

        if (bindId == Account.getId()) {//绑定过了
            LiveEventBus.get("W20_BIND_STATE", Int::class.java).post(1)
        } else if (bindId == 0) {//没有被绑定
            LiveEventBus.get("W20_BIND_STATE", Int::class.java).post(0)
            Factory.bluetoothManager.disconnect()
        } else {//被其他账户绑定了
            // This check runs only when the parsed id is neither the account id nor 0. If the
            // value read from bytes by toInt(3, 4) equals the account id, the bind is still
            // accepted as state 1.
            if (Account.getId() == bytes.toInt(3, 4)) {
                LiveEventBus.get("W20_BIND_STATE", Int::class.java).post(1)
            } else {
                LiveEventBus.get("W20_BIND_STATE", Int::class.java).post(2)
                Factory.bluetoothManager.disconnect()
            }
        }
    }

}
