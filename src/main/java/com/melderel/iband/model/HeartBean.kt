/*
 * Immutable record in which heartRate is an Int, unlike the String boRate in BOBean.
 */
package com.melderel.iband.model

data class HeartBean(
    val heartDate:String,
    val heartDay: String,
    val heartLength: Int,
    val heartNum: Int,
    val heartRate: Int,
    val id: Int,
    val updateDate: Int
)
