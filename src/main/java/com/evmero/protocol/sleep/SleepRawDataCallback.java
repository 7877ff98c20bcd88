/*
 * Hands a parser one day's raw packets, keyed by day index.
 */
package com.evmero.protocol.sleep;

import java.util.List;

public interface SleepRawDataCallback {
	void onRawData(int day, List<byte[]> data);
}
