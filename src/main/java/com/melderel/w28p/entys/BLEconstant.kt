/*
 * Defines named one-byte constants in a single object, one for each band operation named there, so
 * callers can use each code by name rather than as a literal. Many set/get pairs sit one apart,
 * with the setter on the lower value. Examples are SET_USERINFO 0x21 and GET_USERINFO 0x22, and
 * SET_TIMER 0x2D and GET_TIMER 0x2E.
 */
package com.melderel.w28p.entys

object BLEconstant {
    /**
     * Every value here lies in 0..0x7F, which is why a plain hex literal can be declared as Byte.
     * A value of 0x80 or more would need toByte() and would come out negative.
     */
    const val SET_USERINFO: Byte = 0x21
    const val GET_USERINFO: Byte = 0x22
    const val SET_TIME: Byte = 0x13

    /**
     * 获取时间
     */
    const val GET_TIME: Byte = 0x14

    /**
     * 获取电量
     */
    const val GET_ELECTRICITY: Byte = 0x15

    /**
     * 时钟
     */
    const val SET_CLOCK: Byte = 0x23

    /**
     * 定时器
     */
    const val SET_TIMER: Byte = 0x2D

    /**
     * 拍照指令
     */
    const val REMOTE_CAMERA: Byte = 0x31
    const val FIND_BRACELET: Byte = 0x32
    const val FIND_PHONE: Byte = 0x33
    const val BIND_AUTH: Byte = 0x11
    const val GET_CLOCK: Byte = 0x24
    const val GET_TIMER: Byte = 0x2E

    const val SET_MESSAGE_WARN: Byte = 0x29

    const val GET_MESSAGE_WARN: Byte = 0x2A
    const val SET_LANGUAGE: Byte = 0x2B

    /**
     * 当前数据
     */
    const val CURRENT_DATA: Byte = 0x41

    /**
     * 获取历史活动数据数量
     */
    const val GET_DATA_COUNT: Byte = 0x42

    /**
     * 获取历史活动数据详情
     */
    const val GET_DATA_DETAIL: Byte = 0x43
    const val CONTROL_PHONE: Byte = 0x62
    const val SET_CLOCK_DIAL: Byte = 0x39
    const val GET_CLOCK_DIAL: Byte = 0x3A
    const val SET_TWS: Byte = 0x1B
    const val GET_TWS: Byte = 0x1C

    /** 心率历史数据  */
    const val GET_HR_HISTORY: Byte = 78

    /**
     * 久坐提醒
     */
    const val SET_SEDENTARY_WARN: Byte = 0x27
    const val GET_SEDENTARY_WARN: Byte = 0x28
    const val SET_DRINK_REMIND: Byte = 0x25
    const val GET_DRINK_REMIND: Byte = 0x26

    /**
     * 设备升级
     */
    const val FIRMWARE_UPGRADE: Byte = 0x12
    const val IMAGE_UPDATE: Byte = 0x3D

    /**
     * 恢复出厂设置
     */
    const val REST_DEVICE_SET: Byte = 0x1f

    /**
     * 获取硬件信息
     */
    const val GET_DEVICEINFO = 0x16.toByte()

    /**
     * SN码
     */
    const val GET_SN = 0x18.toByte()

    /** 获取心率数据  */
    const val GET_HR_DATA = 0x52.toByte()
    /**
     * 0x4D sits next to the 0x48..0x4C training codes and just below GET_HR_HISTORY, whose decimal
     * 78 equals 0x4E.
     */
    const val GET_DATA_DETAIL_NEW: Byte = 0x4D

    /**
     * 心率设置
     */
    const val SET_HR_SETTING: Byte = 0x44
    const val GET_HR_SETTING: Byte = 0x45

    /**
     * 心率预警
     */
    const val SET_HR_WARNING: Byte = 0x46
    const val GET_HR_WARNING: Byte = 0x47


    /**
     * 获取运动类型的个数
     */
    const val GET_TRAINING_COUNT: Byte = 0x48

    /**
     * 删除运动数据列表
     */
    const val DELETE_TRAINING: Byte = 0x49

    /**
     * 获取运动数据
     */
    const val GET_TRAINING_DATA: Byte = 0x4A

    /**
     * 设置运动历史数据
     */
    const val SET_TRAINING_DATA: Byte = 0x4B

    /**
     * 当前运动数据
     */
    const val TRAIN_CURRENT: Byte = 0x4C
}
