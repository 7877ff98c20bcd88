// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one night of sleep (line: one digit per 5 minutes).
package com.evmero.protocol.model.datas;

/**
 * One night of sleep whose date comes from sleepUp.getDateForDb() in both the nine-argument
 * constructor and setPresicionDate, so a null sleepUp there throws NullPointerException; the empty
 * constructor leaves date null until setPresicionDate is called.
 */
public class SleepData {
    private String date;
    private int cali_flag;
    private int sleepQulity;
    private int wakeCount;
    private int lowSleepTime;
    private int deepSleepTime;
    private int allSleepTime;
    private String sleepLine;
    private TimeData sleepDown;
    private TimeData sleepUp;

    public SleepData() {
    }
    public SleepData(int cali_flag, int sleepQulity, int wakeCount, int lowSleepTime, int deepSleepTime, int allSleepTime, String sleepLine, TimeData sleepDown, TimeData sleepUp) {
        this.cali_flag = cali_flag;
        this.sleepQulity = sleepQulity;
        this.wakeCount = wakeCount;
        this.lowSleepTime = lowSleepTime;
        this.deepSleepTime = deepSleepTime;
        this.allSleepTime = allSleepTime;
        this.sleepLine = sleepLine;
        this.sleepDown = sleepDown;
        this.sleepUp = sleepUp;
        this.date = sleepUp.getDateForDb();
    }
    public String getDate() {
        return date;
    }
    public int getCali_flag() {
        return cali_flag;
    }
    public int getSleepQulity() {
        return sleepQulity;
    }
    public int getWakeCount() {
        return wakeCount;
    }
    public int getLowSleepTime() {
        return lowSleepTime;
    }
    public int getDeepSleepTime() {
        return deepSleepTime;
    }
    public int getAllSleepTime() {
        return allSleepTime;
    }
    public String getSleepLine() {
        return sleepLine;
    }
    public TimeData getSleepDown() {
        return sleepDown;
    }
    public TimeData getSleepUp() {
        return sleepUp;
    }
    public void setSleepQulity(int sleepQulity) {
        this.sleepQulity = sleepQulity;
    }
    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }
    public void setLowSleepTime(int lowSleepTime) {
        this.lowSleepTime = lowSleepTime;
    }
    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }
    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }
    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }
    public void setPresicionDate(TimeData sleepDown, TimeData sleepUp) {
        this.sleepDown = sleepDown;
        this.sleepUp = sleepUp;
        this.date = sleepUp.getDateForDb();
    }
}
