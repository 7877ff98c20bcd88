/*
 * Read-result holder for a calibration setting: an enable flag and two integers, hp and lp, which
 * stay false and 0 until set.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * 指令对象：
 * MrdBean的子类 读取结果对象
 * @see MrdBean
 */
public class BpCalibrationBean extends MrdBean {
    public boolean enable;
    public int hp;
    public int lp;

    public int getHp() {
        return hp;
    }

    public int getLp() {
        return lp;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public void setLp(int lp) {
        this.lp = lp;
    }
}
