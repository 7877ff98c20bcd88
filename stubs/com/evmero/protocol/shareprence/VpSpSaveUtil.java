// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): settings store of the watch.
package com.evmero.protocol.shareprence;

import android.content.Context;
import android.content.SharedPreferences;
import com.evmero.protocol.model.datas.FunctionDeviceSupportData;
import com.evmero.protocol.model.enums.EFunctionStatus;

public class VpSpSaveUtil {
    static final String FILE = "vp_sp";
    private static VpSpSaveUtil instance;
    private final SharedPreferences sp;

    private VpSpSaveUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized VpSpSaveUtil getVpSpVariInstance(Context context) {
        if (instance == null) instance = new VpSpSaveUtil(context);
        return instance;
    }

    /** Keeps what the transfers and the firmware update read back through VpSpGetUtil. */
    public void saveDeviceFunctionA7(FunctionDeviceSupportData data) {
        sp.edit().putInt("bigTranType", data.getBigDataTranType())
                .putInt("watchuiCoustom", data.getWatchUiCoustomCount())
                .putInt("watchuiServer", data.getWatchUiServerCount())
                .putBoolean("agps", data.getAgps() == EFunctionStatus.SUPPORT)
                .putInt("cpuType", data.getCpuType())
                .apply();
    }

    public void saveDeviceName(String name) {
        sp.edit().putString("deviceName", name).apply();
    }

    public void saveSPOH2LowRemain(boolean remain) {
        sp.edit().putBoolean("spo2LowRemain", remain).apply();
    }

    public void saveMtuValue(int mtu) {
        sp.edit().putInt("mtu", mtu).apply();
    }
}
