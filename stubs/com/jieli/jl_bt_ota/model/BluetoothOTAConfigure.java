// Stand-in for the JieLi OTA SDK (jl_bt_ota, vendor AAR, not served): update options.
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    /**
     * Only the firmware path is read in this stub; unlike in the SDK, the other options change
     * nothing.
     */
    private int priority;
    private boolean needChangeMtu;
    private int mtu = 20;
    private boolean useAuthDevice;
    private boolean useReconnect;
    private String firmwareFilePath;

    public static BluetoothOTAConfigure createDefault() {
        return new BluetoothOTAConfigure();
    }

    public BluetoothOTAConfigure setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BluetoothOTAConfigure setNeedChangeMtu(boolean needChangeMtu) {
        this.needChangeMtu = needChangeMtu;
        return this;
    }

    public BluetoothOTAConfigure setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) {
        this.useAuthDevice = useAuthDevice;
        return this;
    }

    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) {
        this.useReconnect = useReconnect;
        return this;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
        return this;
    }

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }
}
