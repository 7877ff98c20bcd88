/*
 * A list of float values, empty at first. setBoList replaces the list reference without copying.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Values of one history transfer, in order.
 */
public class BoHistoryBean extends MrdBean {
    public ArrayList<Float> boList = new ArrayList<>();

    public BoHistoryBean() {
    }

    public void setBoList(ArrayList<Float> boList) {
        this.boList = boList;
    }
}
