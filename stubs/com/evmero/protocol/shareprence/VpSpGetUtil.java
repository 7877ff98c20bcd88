// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): settings store of the watch, reading.
package com.evmero.protocol.shareprence;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class VpSpGetUtil {
    private static VpSpGetUtil instance;
    private final Context app;
    private final SharedPreferences sp;

    private VpSpGetUtil(Context app) {
        this.app = app;
        sp = app.getSharedPreferences(VpSpSaveUtil.FILE, Context.MODE_PRIVATE);
    }

    /** The store of the process's application, whatever context the caller kept (a test host starts an application per test). */
    public static synchronized VpSpGetUtil getVpSpVariInstance(Context context) {
        Context app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new VpSpGetUtil(app);
        return instance;
    }

    /** Bytes per write after the MTU exchange, -1 before it. */
    public int getMtuValue() {
        return sp.getInt("mtu", -1);
    }

    public int getBigTranType() {
        return sp.getInt("bigTranType", 0);
    }

    public int getWatchuiCoustom() {
        return sp.getInt("watchuiCoustom", 0);
    }

    public int getWatchuiServer() {
        return sp.getInt("watchuiServer", 0);
    }

    public boolean isSupoortAGPS() {
        return sp.getBoolean("agps", false);
    }

    public int getCpuType() {
        return sp.getInt("cpuType", 0);
    }
}
