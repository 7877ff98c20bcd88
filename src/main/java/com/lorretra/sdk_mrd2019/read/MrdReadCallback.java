package com.lorretra.sdk_mrd2019.read;

import android.content.Context;

/**
 * Reads the frames the watch notifies; getInstance hands out the SDK's parser.
 */
public abstract class MrdReadCallback {

    public static MrdReadCallback getInstance(Context context) {
        return new PacketReadCallback();
    }

    public abstract MrdReadRequest read(byte[] data);
}
