/*
 * Holds one blood-oxygen reading in public fields. It can be filled either through the full
 * constructor or through the no-arg constructor followed by setters. String fields start as "",
 * not null.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Blood-oxygen record: time, day, record index, record count and the rate text.
 */
public class BoModel extends MrdBean {
    public String boDate = "";
    public String boDay = "";
    public int boNum;
    public int boLength;
    /**
     * The rate is text here, unlike the int values of the other record beans.
     */
    public String boRate = "";

    public BoModel() {
    }

    /**
     * Argument order is date, day, index, count, rate. The two String pairs and the two ints can
     * be swapped by mistake without a compile error.
     */
    public BoModel(String boDate, String boDay, int boNum, int boLength, String boRate) {
        this.boDate = boDate;
        this.boDay = boDay;
        this.boNum = boNum;
        this.boLength = boLength;
        this.boRate = boRate;
    }

    public void setboDate(String boDate) {
        this.boDate = boDate;
    }

    public void setboDay(String boDay) {
        this.boDay = boDay;
    }

    public void setboNum(int boNum) {
        this.boNum = boNum;
    }

    public void setboLength(int boLength) {
        this.boLength = boLength;
    }

    public void setboRate(String boRate) {
        this.boRate = boRate;
    }
}
