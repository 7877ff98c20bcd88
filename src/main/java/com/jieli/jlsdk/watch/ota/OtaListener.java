package com.jieli.jlsdk.watch.ota;

/**
 * Receives upgrade events relayed by JiOTAHelper; onOtaStart fires once per connect call, even
 * before the upgrade really begins.
 */
public interface OtaListener {

    // Call when upgrading
    void onOtaProgress(int index, float progress);

    // Called when the upgrade is complete
    void onOtaStop();

    // Called when the upgrade is aborted
    void onOtaCancel();

    // Called by error
    void onOtaError(int code, String msg);

    // Called by start
    void onOtaStart();
}
