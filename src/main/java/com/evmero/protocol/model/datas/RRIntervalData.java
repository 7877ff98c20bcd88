/*
 * Holds one block of interval values with its block number, block total, timestamp and day state,
 * all set through setters after default construction. No rule links blockNumber to totalBlock or
 * checks the data array. toString prints the whole array, or null if it is unset.
 */
package com.evmero.protocol.model.datas;

import java.util.Arrays;

public class RRIntervalData {

    private int blockNumber;
    private int totalBlock;
    private TimeData date;
    private int[] data;
    private int dayState;

    public int getBlockNumber() {
        return blockNumber;
    }

    public int[] getData() {
        return data;
    }

    public TimeData getDate() {
        return date;
    }

    public int getDayState() {
        return dayState;
    }

    public int getTotalBlock() {
        return totalBlock;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setData(int[] data) {
        this.data = data;
    }

    public void setDate(TimeData date) {
        this.date = date;
    }

    public void setDayState(int dayState) {
        this.dayState = dayState;
    }

    public void setTotalBlock(int totalBlock) {
        this.totalBlock = totalBlock;
    }

    @Override
    public String toString() {
        return "RRIntervalData{" +
                "blockNumber=" + blockNumber +
                ", totalBlock=" + totalBlock +
                ", date=" + date +
                ", data=" + Arrays.toString(data) +
                ", dayState=" + dayState +
                '}';
    }
}
