/*
 * Holds the settings of one splash-screen ad: its image URL, display window, jump target and
 * countdown.
 */
package com.melderel.com.factory.model.card

data class SplashAdCard(
    var fileName : String ,
    var startTime : Long,
    var endTime : Long,
    var updatedDate : Long,
    var adsImgUrl : String,
    var adsJumpType : Int,
    var adsJumpLink : String,
    var adsCountDown: Int
)
