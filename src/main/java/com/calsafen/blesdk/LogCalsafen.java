/*
 * Routes SDK log lines with a numeric code to one static listener set by the host app. log drops
 * messages silently while no listener is set, and a later setLogListener call replaces the earlier
 * listener.
 */
package com.calsafen.blesdk;

public class LogCalsafen {
    public static final String TAG = "BleLog";
    private static LogListener mLogListener;
    /**
     * BLE库日志
     */
    public static int BLE_LIBS_CODE = 30001;
    /**
     * 蓝牙初始化日志
     */
    public static int ERROR_CODE_LISTUUID_IS_NULL = 30002;


    /**
     * These codes are public and non-final, so any caller can reassign them.
     */
    public static int INFO_CODE_WRITE_SUCCESS = 30003;
    public static int INFO_CODE_WRITE_FAIL = 30004;

    public static int ERROR_CODE_BLEMANAGER_IS_NO_INIT = 30005;

    /**
     * 连接日志
     */
    public static int BLE_CONNECT_LOG_CODE = 30006;
    /**
     * 扫描日志
     */
    public static int BLE_SCAN = 30007;

    public static void log(int priority, int errorCode, String msg) {
        if (mLogListener != null) {
            mLogListener.onLog(priority, TAG, errorCode, msg);
        }

    }

    public static void setLogListener(LogListener logListener) {
        mLogListener = logListener;
    }

    public interface LogListener {
        void onLog(int priority, String tag, int errorCode, String msg);
    }
}
