/*
 * Carries one day as four ints fixed by the four-argument constructor; only getters are offered,
 * so later changes go through the public fields.
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Weather of one day: type and high, low and current temperature.
 */
public class MrdWeather extends MrdBean {
    public int type;
    public int high;
    public int low;
    public int current;

    /**
     * Leaves type and all three temperatures at 0.
     */
    public MrdWeather() {
    }

    public MrdWeather(int type, int high, int low, int current) {
        this.type = type;
        this.high = high;
        this.low = low;
        this.current = current;
    }

    public int getType() {
        return type;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public int getCurrent() {
        return current;
    }
}
