/*
 * Three plain int targets set through setters. No unit conversion or range check happens here.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Step, single-sport and distance targets.
 */
public class GetSportTargetBean extends MrdBean {
    public int mainTarget;
    public int singleTarget;
    public int targetMileage;

    public GetSportTargetBean() {
    }

    public void setMainTarget(int mainTarget) {
        this.mainTarget = mainTarget;
    }

    public void setSingleTarget(int singleTarget) {
        this.singleTarget = singleTarget;
    }

    public void setTargetMileage(int targetMileage) {
        this.targetMileage = targetMileage;
    }
}
