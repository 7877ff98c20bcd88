package com.melderel.com.band

/**
 * 心率报警设置
 *
 * @param mode 心率报警监测模式关闭 [0x00]; 心率区间监测报警 [0x01]; 固定心率监测报警 [0x02];
 *             心率区间监测 + 久坐同时打开提醒 [0xFF, 此时忽略是否开启久坐和提醒时间间隔];
 * @param warnRemind 是否打开报警提醒
 * @param warnValue 报警心率值
 */
data class HeartRateSetting(val mode: Int, val warnRemind: Boolean, val warnValue: Int)
