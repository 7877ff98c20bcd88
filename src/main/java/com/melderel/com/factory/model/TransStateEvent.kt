package com.melderel.com.factory.model

/**
 * EventBus 的传递的信息 state
 *  0 连接进行中
 *  1 连接超时
 *  -3 手机蓝牙未开启
 *  -4 模块蓝牙未开启
 *  -2 写数据错误
 *  -1 连接异常
 *  其它错误码
 *  >0 已连接蓝牙
 *
 */
data class TransStateEvent(var state: Int = 0)
