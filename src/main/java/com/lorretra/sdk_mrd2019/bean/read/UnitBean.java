/*
 * Two int unit codes set through setters; their meanings are not defined in this class.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Distance unit and temperature unit.
 */
public class UnitBean extends MrdBean {
    public int Unit;
    public int tempUnit;

    public UnitBean() {
    }

    public void setUnit(int Unit) {
        this.Unit = Unit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }
}
