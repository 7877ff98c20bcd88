package com.lorretra.sdk_mrd2019.read;

/**
 * Handed out by Lorretra.getMrdRead() before Lorretra.init: nothing is parsed (status 0).
 */
public class MrdReadError extends MrdReadCallback {

    @Override
    public MrdReadRequest read(byte[] data) {
        return new MrdReadRequest();
    }
}
