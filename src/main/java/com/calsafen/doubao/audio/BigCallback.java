/*
 * Callback interface with one method that hands a BigResult to the listener.
 */
package com.calsafen.doubao.audio;

public interface BigCallback {
    void onBigCallback(BigResult result);
}
