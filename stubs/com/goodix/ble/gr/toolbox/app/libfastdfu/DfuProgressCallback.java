// Stand-in for the Goodix fast DFU library (vendor AAR, not served): update progress.
package com.goodix.ble.gr.toolbox.app.libfastdfu;

public interface DfuProgressCallback {
    void onDfuStart();

    void onDfuProgress(int progress);

    void onDfuComplete();

    void onDfuError(String message, Error error);
}
