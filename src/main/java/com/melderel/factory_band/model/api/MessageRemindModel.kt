/*
 * Holds one reminder on/off flag per message source, and all ten start enabled.
 */
package com.melderel.factory_band.model.api

//消息提醒
class MessageRemindModel{
    var phoneCall = true //来电提醒
    var phoneMessage = true
    var factbook = true
    var instagram = true
    var weChat = true
    var twitter = true
    var lineApp = true
    var kakaotalk = true
    var whatsapp = true
    var other = true
}
