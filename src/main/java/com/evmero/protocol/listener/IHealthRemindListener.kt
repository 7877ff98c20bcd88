package com.evmero.protocol.listener

import com.evmero.protocol.listener.base.IListener
import com.evmero.protocol.model.datas.HealthRemind
import com.evmero.protocol.model.enums.HealthRemindType

interface IHealthRemindListener : IListener {
    /**手表不支持智能提醒*/
    fun functionNotSupport()

    /**
     * 设置成功
     * @param healthRemind HealthRemind
     */
    fun onHealthRemindSettingSuccess(healthRemind: HealthRemind)
    /**
     * 设置失败
     * @param healthRemindType HealthRemindType
     */
    fun onHealthRemindSettingFailed(healthRemindType: HealthRemindType)

    /**
     * 主动上报智能提醒
     * @param healthRemind HealthRemind
     */
    fun onHealthRemindReport(healthRemind: HealthRemind)

    /**
     * 主动上报智能提醒失败
     */
    fun onHealthRemindReportFailed()

    /**
     * 读取智能提醒的回调
     * @param healthRemind HealthRemind
     */
    fun onHealthRemindRead(healthRemind: HealthRemind)

    /**
     * 读取智能提醒的回调失败
     */
    fun onHealthRemindReadFailed()
}
