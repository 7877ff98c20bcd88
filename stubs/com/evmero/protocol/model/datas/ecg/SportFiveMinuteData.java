// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): activity of five minutes (dis in m, kal in 0.1 kcal).
package com.evmero.protocol.model.datas.ecg;

public class SportFiveMinuteData {
    private int sport;
    private int pose;
    private int step;
    private int dis;
    private int kal;

    public SportFiveMinuteData(int sport, int pose, int step, int dis, int kal) {
        this.sport = sport;
        this.pose = pose;
        this.step = step;
        this.dis = dis;
        this.kal = kal;
    }
    public int getSport() {
        return sport;
    }
    public int getPose() {
        return pose;
    }
    public int getStep() {
        return step;
    }
    public int getDis() {
        return dis;
    }
    public int getKal() {
        return kal;
    }
}
