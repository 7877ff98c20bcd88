package com.melderel.zhifei.data

/**
 * Command bytes sent to the band. Get/set pairs mostly differ by one, such as 0x1b and 0x1c or
 * 0x44 and 0x45, so a new value must not reuse a byte already here.
 */
object BLEconstant {
    const val BIND_AUTH: Byte = 0x11// 绑定验证码
    const val TRAIN_CURRENT: Byte = 0x4c//实时运动和高强度开关
    const val SET_TWS: Byte = 0x1b
    const val GET_TWS: Byte = 0x1c
    const val REST_DEVICE_SET: Byte = 0x1f// 恢复出厂设置
    const val SET_USERINFO: Byte = 0x21 //用户信息设置
    const val GET_USERINFO: Byte = 0x22 //用户信息读取
    const val SET_TIMER: Byte = 0x2d// 设置定时器
    const val GET_TIMER: Byte = 0x2e// 获取定时器
    const val GET_ELECTRICITY: Byte = 0x15 //获取智能手表的电量
    const val GET_DEVICEINFO: Byte = 0x16 //所有0x16开头的都是获得设备的各种参数了
    const val GET_SN: Byte = 0x18 //获得芯片ID
    const val GET_TIME: Byte = 0x14//时间读取 校验位1 	年 2 月 3 日 4 周 5 时 6 分 7 秒 8(时间数据校验和-1)
    const val SET_TIME: Byte = 0x13//时间设置
    const val CURRENT_DATA: Byte = 0x41//步数，睡眠 详细步数，详细睡眠
    const val FIRMWARE_UPGRADE: Byte = 0x12 //OTA固件升级
    const val CONTROL_PHONE: Byte = 0x62 //拍照
    const val IMAGE_UPDATE: Byte = 0x3d

    //远程拍照
    const val REMOTE_CAMERA: Byte = 0x31
    /**
     * These three occupy 0x31 to 0x33 and must stay distinct from IMAGE_UPDATE 0x3d and the dial
     * bytes 0x39 and 0x3a.
     */
    const val FIND_BRACELET: Byte = 0x32 //寻找手环
    const val FIND_PHONE: Byte = 0x33 //寻找手机

    // 表盘设置
    const val SET_CLOCK_DIAL: Byte = 0x39 //表盘设置
    const val GET_CLOCK_DIAL: Byte = 0x3a //表盘获取

    //运动数据
    const val GET_DATA_COUNT: Byte = 0x42
    const val GET_DATA_DETAIL: Byte = 0x43
    /**
     * The newer detail command, 0x4D, coexists with GET_DATA_DETAIL 0x43; both values stay
     * defined.
     */
    const val GET_DATA_DETAIL_NEW: Byte = 0x4D//详细数据
    const val GET_TRAINING_COUNT: Byte = 0x48 //获取高强度运动的数据次数
    const val GET_TRAINING_DATA: Byte = 0x4a //获取高强度运动的数据
    const val DELETE_TRAINING: Byte = 0x49 //删除高强度运动的数据
    const val SET_TRAINING_DATA: Byte = 0x4b //进入高强度运动的数据设置

    //心率相关的命令
    const val SET_HR_SETTING: Byte = 0x44 //心率设置时间
    const val GET_HR_SETTING: Byte = 0x45 //心率获取时间
    const val SET_HR_WARNING: Byte = 0x46 //心率警告值
    const val GET_HR_WARNING: Byte = 0x47 //心率警告值
    const val GET_HR_DATA: Byte = 0x52 //实时测量心率
    const val GET_HR_HISTORY: Byte = 0x4E //获取周期心率历史

    const val SET_DRINK_REMIND: Byte = 0x25 //喝水提醒设置
    const val GET_DRINK_REMIND: Byte = 0x26

    //0x27开头的是久坐提醒
    const val SET_SEDENTARY_WARN: Byte = 0x27 //久坐提醒设置
    const val GET_SEDENTARY_WARN: Byte = 0x28

    //0x29开头的是消息提醒
    const val SET_MESSAGE_WARN: Byte = 0x29 //设置通知提醒开关
    const val GET_MESSAGE_WARN: Byte = 0x2a

    //语言设置
    const val SET_LANGUAGE: Byte = 0x2b

    const val SET_CLOCK: Byte = 0x23 //设置闹钟
    const val GET_CLOCK: Byte = 0x24 //获取闹钟
}
