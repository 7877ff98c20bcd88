// Stand-in for the JieLi RCSP SDK (jl_rcsp, vendor AAR, not served): what the watch reported when the channel opened.
package com.jieli.jl_rcsp.model.device;

import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo;

public class DeviceInfo {
    private final int expandMode;
    private final NetworkInfo networkInfo;

    public DeviceInfo(int expandMode, NetworkInfo networkInfo) {
        this.expandMode = expandMode;
        this.networkInfo = networkInfo;
    }

    /** 1 while a resource update is unfinished. */
    public int getExpandMode() {
        return expandMode;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
