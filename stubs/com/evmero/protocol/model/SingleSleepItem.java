// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one sleep frame (its 16 payload bytes as hex).
package com.evmero.protocol.model;

public class SingleSleepItem {
    private final int frameNum;
    private final int sleepLineCount;
    private final int sleepCount;
    private final String content;

    public SingleSleepItem(int frameNum, int sleepLineCount, int sleepCount, String content) {
        this.frameNum = frameNum;
        this.sleepLineCount = sleepLineCount;
        this.sleepCount = sleepCount;
        this.content = content;
    }

    public int getSleepCount() {
        return sleepCount;
    }

    public String getContent() {
        return content;
    }
}
