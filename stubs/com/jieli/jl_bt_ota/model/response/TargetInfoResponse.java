// Stand-in for the JieLi OTA SDK (jl_bt_ota, vendor AAR, not served): firmware identity of the watch.
package com.jieli.jl_bt_ota.model.response;

public class TargetInfoResponse {
    private final int versionCode;
    private final String versionName;
    private final String projectCode;

    public TargetInfoResponse(int versionCode, String versionName, String projectCode) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.projectCode = projectCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
