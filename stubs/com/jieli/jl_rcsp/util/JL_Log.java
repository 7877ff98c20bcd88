// Stand-in for the JieLi RCSP SDK (jl_rcsp, vendor AAR, not served): logging.
package com.jieli.jl_rcsp.util;

import android.util.Log;

public final class JL_Log {
    private JL_Log() {
    }

    public static void d(String tag, String method, String msg) {
        Log.d(tag, method + ": " + msg);
    }
}
