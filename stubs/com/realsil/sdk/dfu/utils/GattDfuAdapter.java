/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu.utils;

import android.content.Context;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Drives one OTA run: initialise, connect (the device is taken as ready), then read the firmware
 * file through and report its progress. A missing file fails the run.
 */
public class GattDfuAdapter extends DfuAdapter {
    private static GattDfuAdapter instance;
    private DfuHelperCallback callback;
    private OtaDeviceInfo otaDeviceInfo;
    private boolean aborted;

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (instance == null) instance = new GattDfuAdapter();
        return instance;
    }

    public void initialize(DfuHelperCallback callback) {
        this.callback = callback;
        callback.onStateChanged(STATE_INIT_OK);
    }

    public boolean connectDevice(ConnectParams params) {
        if (callback == null) return false;
        otaDeviceInfo = new OtaDeviceInfo(params.getAddress());
        callback.onTargetInfoChanged(otaDeviceInfo);
        callback.onStateChanged(STATE_PREPARED);
        return true;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    public int getPriorityWorkMode(int workMode) {
        return workMode;
    }

    public boolean startOtaProcedure(DfuConfig config, OtaDeviceInfo info, boolean needCheck) {
        if (callback == null || config == null || config.getBinParameters() == null) return false;
        File file = new File(config.getBinParameters().filePath);
        if (!file.isFile()) return false;
        aborted = false;
        callback.onProcessStateChanged(STATE_STARTED, new Throughput(0, 0));
        long start = System.currentTimeMillis();
        long sent = 0;
        byte[] buffer = new byte[4096];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while (!aborted && (read = in.read(buffer)) > 0) {
                sent += read;
                callback.onProgressChanged(new DfuProgressInfo((int) (sent * 100 / file.length())));
            }
        } catch (IOException e) {
            callback.onError(0, 1);
            return false;
        }
        if (!aborted) callback.onProcessStateChanged(STATE_INIT_OK, new Throughput(sent, System.currentTimeMillis() - start));
        return true;
    }

    public void abort() {
        aborted = true;
    }

    public void close() {
        callback = null;
        otaDeviceInfo = null;
    }
}
