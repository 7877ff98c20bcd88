/*
 * Keeps the last band time, user info, reminder settings and history type in process-wide fields.
 */
package com.melderel.w28p.entys

import com.melderel.com.band.BandTime

object SaveData {

    var bandTime: BandTime?=null
    var userInfo: UserInfo? = null
    var messageReminderInfo: MessageReminderInfo?=null
    var getHistoryType: Int = 0

}
