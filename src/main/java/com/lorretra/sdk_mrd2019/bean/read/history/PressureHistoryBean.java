/*
 * A list of int values, empty at first. setPressureList replaces the reference without copying it.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Values of one history transfer, in order.
 */
public class PressureHistoryBean extends MrdBean {
    public ArrayList<Integer> pressureList = new ArrayList<>();

    public PressureHistoryBean() {
    }

    public void setPressureList(ArrayList<Integer> pressureList) {
        this.pressureList = pressureList;
    }
}
