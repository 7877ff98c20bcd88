// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): logging.
package com.evmero.protocol.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
