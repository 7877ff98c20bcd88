package com.melderel.com.band

/**
 * 【只是用于接收手机端拍照指令的结果】
 * @param type 0：设备操作，1：手机操作。
 */
data class ControlPhone(val type: Int)
