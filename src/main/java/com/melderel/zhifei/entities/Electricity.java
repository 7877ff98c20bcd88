package com.melderel.zhifei.entities;

/**
 * Battery level in percent and the charging status byte.
 */
public class Electricity {

    private int electricity;
    private int status;

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
