package com.melderel.com.band

/**
 * 自定义表盘
 *
 * @param isDefaultBg 是否为默认背景
 * @param position 使用第几个自定义表盘 [0~2]
 * @param infoOne 左右功能项 0=步数 1=卡路里 2=距离; 0=禁用 4=心率 5=运动(跑步,健身,骑行 3种最高显示 ) 6=闹钟 7=血压
 * @param infoTwo 上下功能项 0=温度 1=日期 2=天气; 0=禁用 4=心率 5=运动(跑步,健身,骑行 3种最高显示 ) 6=闹钟 7=血压
 * @param color 表盘颜色 [0~2]
 */
data class CustomDial(
    val isDefaultBg: Boolean,
    val position: Int,
    val infoOne: Int,
    val infoTwo: Int,
    val color: Int
)
