/*
 * Process-wide mutable holder for the current user info, message reminder settings, band time and
 * history query type.
 */
package com.melderel.zhifei.data

import com.melderel.com.band.BandTime
import com.melderel.zhifei.entities.MessageReminderInfo
import com.melderel.zhifei.entities.UserInfo

object SaveData {
    var userInfo: UserInfo? = null

    // getHistoryType 0：获取记录的历史周期 1:按天 2:按周 3:按月 4:按年
    var getHistoryType = 0
    var messageReminderInfo: MessageReminderInfo? = null
    var bandTime: BandTime? = null
}
