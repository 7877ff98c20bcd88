// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the watch found in firmware-update mode.
package com.evmero.protocol.listener.oad;

import com.evmero.protocol.model.enums.ECPUPlatform;
import com.evmero.protocol.model.enums.ECpuType;

public interface OnFindOadDeviceListener {
    void findOadDevice(String oadAddress, ECpuType cpuType);
    void unKnowCpu();
    void findOadDevice(String oadAddress, ECPUPlatform cpuPlatform);
}
