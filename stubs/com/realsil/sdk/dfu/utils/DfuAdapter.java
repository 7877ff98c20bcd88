/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

public class DfuAdapter {
    /** States: 258 initialised / done, 527 connected and ready, 514 transfer started, 4097 disconnected. */
    public static final int STATE_INIT_OK = 258;
    public static final int STATE_PREPARED = 527;
    public static final int STATE_STARTED = 514;
    public static final int STATE_DISCONNECTED = 4097;

    public static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
        }

        public void onProcessStateChanged(int state) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
            onProcessStateChanged(state);
        }

        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
        }

        public void onError(int type, int code) {
        }
    }
}
