// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): today's steps, km and kcal.
package com.evmero.protocol.model.datas;

public class SportData {
    private int step;
    private double dis;
    private double kcal;

    public SportData() {
    }
    public SportData(int step, double dis, double kcal) {
        this.step = step;
        this.dis = dis;
        this.kcal = kcal;
    }
    public int getStep() {
        return step;
    }
    public double getDis() {
        return dis;
    }
    public double getKcal() {
        return kcal;
    }
}
