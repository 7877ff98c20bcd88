/*
 * Integer codes shared by the push classes: result codes for each stage, the mode values stored in
 * MrdPushCore.S_MODE, and three MTU sizes.
 */
package com.lorretra.sdk_mrd2019.install;

public class MrdPushConst {

    public static final int CALL_WATCH_SCREEN_INFO = 99; //手表屏幕信息
    public static final int CALL_PREPARE_SUCCESS = 101; //预制命令成功
    public static final int CALL_PREPARE_FAILURE = 102; //预制命令失败
    public static final int CALL_START_SUCCESS = 111; //开始命令成功
    public static final int CALL_START_FAILURE = 112; //开始命令失败
    public static final int CALL_DATA_SUCCESS = 121; //开始数据写入成功
    public static final int CALL_DATA_FAILURE = 122; //开始数据写入失败
    public static final int CALL_FINAL_SUCCESS = 131;  //写入完成校验成功
    public static final int CALL_FINAL_FAILURE = 132; //写入完成校验失败
    public static final int CALL_TIME_OUT = 199; //超时
    public static final int CALL_OTA_INIT = 201; //开始Ota
    public static final int CALL_OTA_INITED = 202; //初始化OTA 数据
    public static final int CALL_OTA_BLOCK_COUNT_AVAILABLE = 203; //块数据个数-1
    public static final int CALL_OTA_BLOCK_LOSS = 204; //块丢失
    public static final int CALL_OTA_SUCCESS = 211; //OTA 成功
    public static final int CALL_OTA_FAILURE = 212; //OTA  失败
    /**
     * Compared with MrdPushCore.S_MODE to pick which start frame goes out after MTU negotiation.
     */
    public static final int MODE_DEFAULT = 1000; //打包类型 默认
    public static final int MODE_OTA = 1001; //打包类型 ota
    public static final int MODE_DIAL = 1002; //打包类型 metaDial

    /**
     * onMtuChanged maps a negotiated MTU to 1, 4 or 8 frames per write; createOTACmd groups frames
     * by the same values.
     */
    public static final int MTU_MIN = 23;
    public static final int MTU_MAX = 163;
    public static final int MTU_MID = 83;
}
