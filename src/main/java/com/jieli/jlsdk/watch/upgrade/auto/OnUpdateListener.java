package com.jieli.jlsdk.watch.upgrade.auto;

/**
 * Callbacks for a firmware or resource upgrade; every method carries the type, OTA_TYPE_FIRMWARE
 * or OTA_TYPE_RESOURCE, plus the device address so one listener can serve several devices.
 */
public interface OnUpdateListener {

    int OTA_TYPE_FIRMWARE = 0;

    int OTA_TYPE_RESOURCE = 1;
    /**
     * 升级开始
     */
    void onStart(int type, String address, int code);

    /**
     * 升级进度
     *
     * @param progress 进度
     */
    void onProgress(int type, int progress, String address, float speed);

    /**
     * Reports whether the device at address must be reconnected before the upgrade of this type
     * can go on.
     */
    void onNeedReconnect(int type, String address, boolean isNeedReconnect);

    /**
     * 升级停止
     */
    void onStop(int type, String address);

    /**
     * 升级取消
     */
    void onCancel(int type, String address);

    /**
     * 升级错误
     *
     * @param type     固件升级和资源升级
     * @param code     错误码
     * @param errorMsg 错误信息
     */
    void onError(int type, String address, int code, String errorMsg);
}
