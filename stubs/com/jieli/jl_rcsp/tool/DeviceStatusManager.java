// Stand-in for the JieLi RCSP SDK (jl_rcsp, vendor AAR, not served): what each connected watch reported.
package com.jieli.jl_rcsp.tool;

import android.bluetooth.BluetoothDevice;
import java.util.HashMap;
import java.util.Map;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.model.response.ExternalFlashMsgResponse;

public class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();
    private final Map<String, DeviceInfo> infos = new HashMap<>();
    private final Map<String, ExternalFlashMsgResponse> screens = new HashMap<>();

    public static DeviceStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return device == null ? null : infos.get(device.getAddress());
    }

    public synchronized ExternalFlashMsgResponse getExtFlashMsg(BluetoothDevice device) {
        return device == null ? null : screens.get(device.getAddress());
    }

    public synchronized void update(BluetoothDevice device, DeviceInfo info, ExternalFlashMsgResponse screen) {
        infos.put(device.getAddress(), info);
        screens.put(device.getAddress(), screen);
    }

    public synchronized void remove(BluetoothDevice device) {
        infos.remove(device.getAddress());
        screens.remove(device.getAddress());
    }
}
