// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): firmware version check.
package com.evmero.protocol.listener.oad;

public interface OnUpdateCheckListener extends OnFindOadDeviceListener {
    void onNetVersionInfo(int deviceNumber, String deviceVersion, String des);
    void onDownLoadOadFile(float progress);
    void onCheckFail(int endState);
    void onCheckSuccess(String oadFileName);
}
