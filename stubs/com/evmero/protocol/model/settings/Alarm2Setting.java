// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): one alarm of the watch.
package com.evmero.protocol.model.settings;

public class Alarm2Setting {
    private int alarmId;
    private int alarmHour;
    private int alarmMinute;
    /** Seven '0'/'1' flags as sent to the watch. */
    private String repeatStatus = "0000000";
    private int scene;
    private String unRepeatDate = "0000-00-00";
    public boolean isOpen;
    private String content;
    private String MAFlag;
    private String bluetoothAddress;

    public Alarm2Setting() {
    }

    public Alarm2Setting(int alarmHour, int alarmMinute, String repeatStatus, int scene, String unRepeatDate, boolean isOpen) {
        this(0, alarmHour, alarmMinute, repeatStatus, scene, unRepeatDate, isOpen);
    }

    public Alarm2Setting(int alarmId, int alarmHour, int alarmMinute, String repeatStatus, int scene, String unRepeatDate, boolean isOpen) {
        this.alarmId = alarmId;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.scene = scene;
        this.unRepeatDate = unRepeatDate;
        this.isOpen = isOpen;
    }

    public int getRepeatIntStatus() {
        try {
            return Integer.parseInt(repeatStatus, 2);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public int getScene() {
        return scene;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public String getContent() {
        return content;
    }

    public String getMAFlag() {
        return MAFlag;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMAFlag(String MAFlag) {
        this.MAFlag = MAFlag;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    @Override
    public String toString() {
        return "Alarm2Setting(" + alarmId + " " + alarmHour + ":" + alarmMinute + " " + repeatStatus + " " + unRepeatDate + " " + isOpen + " " + content + ")";
    }
}
