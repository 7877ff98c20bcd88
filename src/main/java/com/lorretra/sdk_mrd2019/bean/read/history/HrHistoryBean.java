/*
 * A list of int values, empty at first. setHrList replaces the reference without copying.
 */
package com.lorretra.sdk_mrd2019.bean.read.history;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Values of one history transfer, in order.
 */
public class HrHistoryBean extends MrdBean {
    public ArrayList<Integer> hrList = new ArrayList<>();

    public HrHistoryBean() {
    }

    public void setHrList(ArrayList<Integer> hrList) {
        this.hrList = hrList;
    }
}
