/*
 * Holds the watch alarms.
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * The watch alarms (at most three).
 */
public class MrdClocks extends MrdBean {
    public ArrayList<MrdClock> list = new ArrayList<>();

    public MrdClocks() {
    }

    /**
     * Returns the live list, so callers add alarms to it directly. Nothing here caps its size.
     */
    public ArrayList<MrdClock> getList() {
        return list;
    }
}
