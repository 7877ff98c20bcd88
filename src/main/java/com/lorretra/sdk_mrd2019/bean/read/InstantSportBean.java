/*
 * Read-result holder for a live sport reading: a step count and a sport type code, both 0 until
 * set.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * 指令对象：
 * MrdBean的子类 读取结果对象
 * @see MrdBean
 */
public class InstantSportBean extends MrdBean {

    public int step;
    public int soprtType;

    public int getSoprtType() {
        return soprtType;
    }

    public int getStep() {
        return step;
    }

    public void setSoprtType(int soprtType) {
        this.soprtType = soprtType;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
