package com.melderel.com.band

/**
 * description : Band sleep info entity
 */
data class SleepInfo(
    var date: String,
    var time: Long,
    var timeIndex: Int,
    var recordIndex: Int,
    var sleep1: Int,
    var sleep2: Int,
    var sleep3: Int,
    var sleep4: Int,
    var sleep5: Int,
    var sleep6: Int
)
