/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu;

import android.content.Context;

public class RtkDfu {
    public static boolean debug;

    public static void initialize(Context context, boolean isDebug) {
        debug = isDebug;
    }
}
