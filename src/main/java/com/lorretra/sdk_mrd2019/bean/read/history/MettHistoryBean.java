/*
 * A list of int values, empty at first. setMettList replaces the reference without copying.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Values of one history transfer, in order.
 */
public class MettHistoryBean extends MrdBean {
    public ArrayList<Integer> mettList = new ArrayList<>();

    public MettHistoryBean() {
    }

    public void setMettList(ArrayList<Integer> mettList) {
        this.mettList = mettList;
    }
}
