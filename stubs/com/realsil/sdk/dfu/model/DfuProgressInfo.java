/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private final int totalProgress;

    public DfuProgressInfo(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }
}
