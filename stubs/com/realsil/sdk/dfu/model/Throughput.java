/*
 * Stand-in for the Realtek (realsil) DFU SDK, which no registry serves: the members the app calls,
 * enough for its OTA helpers to run without the vendor engine.
 */
package com.realsil.sdk.dfu.model;

/** Bytes sent so far and the time taken, in milliseconds. */
public class Throughput {
    public final long bytes;
    public final long millis;

    public Throughput(long bytes, long millis) {
        this.bytes = bytes;
        this.millis = millis;
    }
}
