/*
 * Read-result holder for find and lost-device state: an on/off switch, a timeout, a success flag,
 * and three flags for finding the app, finding the device and losing the app.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * 指令对象：
 * MrdBean的子类 读取结果对象
 * @see MrdBean
 */
public class MrdFindLostDevice extends MrdBean {
    public boolean onOff;
    /**
     * No unit or range is defined here, so the value is stored as given.
     */
    public int timeout;
    public boolean isSuccess;
    /**
     * These three flags are independent booleans, and nothing here keeps them mutually exclusive,
     * so several can be true at once.
     */
    public boolean isFindApp;
    public boolean isFindDevice;
    public boolean isLostApp;

    public int getTimeout() {
        return timeout;
    }

    public boolean isFindApp() {
        return isFindApp;
    }

    public boolean isFindDevice() {
        return isFindDevice;
    }

    public boolean isLostApp() {
        return isLostApp;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setFindApp(boolean findApp) {
        isFindApp = findApp;
    }

    public void setFindDevice(boolean findDevice) {
        isFindDevice = findDevice;
    }

    public void setLostApp(boolean lostApp) {
        isLostApp = lostApp;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
