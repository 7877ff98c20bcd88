/*
 * A list of float values, empty at first. setTempList replaces the reference without copying.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Values of one history transfer, in order.
 */
public class TempHistoryBean extends MrdBean {
    public ArrayList<Float> tempList = new ArrayList<>();

    public TempHistoryBean() {
    }

    public void setTempList(ArrayList<Float> tempList) {
        this.tempList = tempList;
    }
}
