package com.melderel.factory_band.model.api

//消息提醒
class MessageRemindModel{
    /**
     * Phone call reminder is on by default.
     */
    var phoneCall = true //来电提醒
}
