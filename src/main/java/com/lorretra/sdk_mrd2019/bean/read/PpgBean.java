/*
 * Holds one PPG sample packet.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * One PPG sample packet: time, heart rate, packet number and samples.
 */
public class PpgBean extends MrdBean {
    public long time;
    public int hr;
    public int number;
    /**
     * Starts as an empty list. setPpgList replaces the reference without copying, so the caller's
     * later changes to its list show up here.
     */
    public ArrayList<Integer> ppgList = new ArrayList<>();

    public PpgBean() {
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPpgList(ArrayList<Integer> ppgList) {
        this.ppgList = ppgList;
    }
}
