/*
 * Holds either the current step count or one history section, filled by setters after the no-arg
 * constructor.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Steps now or of one history section: packet count and index, mode, type, time, day, steps, distance, calories and duration.
 */
public class SportBean extends MrdBean {
    /**
     * hisLength and hisCount place this section within a multi-packet transfer.
     */
    public int hisLength;
    public int hisCount;
    /**
     * Mode and type are integer codes whose meanings are not defined in this class.
     */
    public int sportMode;
    public int stepType;
    /**
     * Null until set, unlike stepDay, which starts as "". The Date is stored by reference, so
     * later changes to the caller's Date show up here.
     */
    public java.util.Date stepDate;
    public String stepDay = "";
    public int stepNum;
    /**
     * Distance, calories and duration are stored as plain ints with no unit conversion.
     */
    public int stepMileage;
    public int stepCalorie;
    public int stepTime;

    public SportBean() {
    }

    public void setHisLength(int hisLength) {
        this.hisLength = hisLength;
    }

    public void setHisCount(int hisCount) {
        this.hisCount = hisCount;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public void setStepDate(java.util.Date stepDate) {
        this.stepDate = stepDate;
    }

    public void setStepDay(String stepDay) {
        this.stepDay = stepDay;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setStepMileage(int stepMileage) {
        this.stepMileage = stepMileage;
    }

    public void setStepCalorie(int stepCalorie) {
        this.stepCalorie = stepCalorie;
    }

    public void setStepTime(int stepTime) {
        this.stepTime = stepTime;
    }
}
