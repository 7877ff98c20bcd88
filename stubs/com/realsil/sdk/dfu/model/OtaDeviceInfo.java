/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu.model;

/** What the DFU learnt of the connected device. */
public class OtaDeviceInfo {
    private final String address;
    private final Version appUiParameterVersion = new Version("");

    public OtaDeviceInfo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public Version getAppUiParameterVersion() {
        return appUiParameterVersion;
    }

    public static class Version {
        private final String formatedVersion;

        public Version(String formatedVersion) {
            this.formatedVersion = formatedVersion;
        }

        public String getFormatedVersion() {
            return formatedVersion;
        }
    }
}
