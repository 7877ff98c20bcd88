// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): settings store of the watch.
package com.evmero.protocol.shareprence;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import com.evmero.protocol.model.datas.FunctionDeviceSupportData;
import com.evmero.protocol.model.enums.EFunctionStatus;

public class VpSpSaveUtil {
    static final String FILE = "vp_sp";
    private static VpSpSaveUtil instance;
    private final Context app;
    private final SharedPreferences sp;

    private VpSpSaveUtil(Context app) {
        this.app = app;
        sp = app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The store of the process's application, whatever context the caller kept: the SDK's operations keep the first one. */
    public static synchronized VpSpSaveUtil getVpSpVariInstance(Context context) {
        Context app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new VpSpSaveUtil(app);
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
