package com.melderel.w28p.save

/**
 * The user's body data and daily targets that WatchRequest.setUserInfo sends to the watch.
 */
class UserEnty(
    val height: Int, val weight: Int, val sex: Int, val age: Int,
    val targetStep: Int, val targetDis: Int, val targetCalorie: Int,
    val targetDuration: Int, val targetSkippingRope: Int, val targetSupine: Int
)
