/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu.utils;

public class ConnectParams {
    private String address = "";
    private int reconnectTimes;
    private int batteryValueFormat;

    public String getAddress() {
        return address;
    }

    public static class Builder {
        private final ConnectParams params = new ConnectParams();

        public Builder address(String address) {
            params.address = address;
            return this;
        }

        public Builder reconnectTimes(int times) {
            params.reconnectTimes = times;
            return this;
        }

        public Builder batteryValueFormat(int format) {
            params.batteryValueFormat = format;
            return this;
        }

        public ConnectParams build() {
            return params;
        }
    }
}
