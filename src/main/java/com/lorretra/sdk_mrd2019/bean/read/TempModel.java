/*
 * Holds one temperature reading as a plain data bean extending MrdBean, with public fields plus
 * getters and setters; the constructor fills every field except id.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

public class TempModel extends MrdBean {

    /**
     * Not set by the constructor, so it stays 0 until setId assigns it.
     */
    public int id;

    public String tempDate;

    public String temptDay;

    public int tempLength;

    public int tempNum;

    public float userTemp;

    /**
     * Takes tempNum before tempLength, the reverse of their field order, so positional arguments
     * must follow this signature and not the field layout.
     */
    public TempModel(String tempDate, String temptDay, int tempNum, int tempLength, float userTemp) {
        this.tempDate = tempDate;
        this.temptDay = temptDay;
        this.tempLength = tempLength;
        this.tempNum = tempNum;
        this.userTemp = userTemp;
    }

    public int getId() {
        return id;
    }

    public String getTempDate() {
        return tempDate;
    }

    public int getTempLength() {
        return tempLength;
    }

    public int getTempNum() {
        return tempNum;
    }

    public String getTemptDay() {
        return temptDay;
    }

    public float getUserTemp() {
        return userTemp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTempDate(String tempDate) {
        this.tempDate = tempDate;
    }

    public void setTempLength(int tempLength) {
        this.tempLength = tempLength;
    }

    public void setTempNum(int tempNum) {
        this.tempNum = tempNum;
    }

    public void setTemptDay(String temptDay) {
        this.temptDay = temptDay;
    }

    public void setUserTemp(float userTemp) {
        this.userTemp = userTemp;
    }

}
