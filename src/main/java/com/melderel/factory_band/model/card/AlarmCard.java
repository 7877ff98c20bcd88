/*
 * Represents one alarm stored on a band for a user and lets a list differ tell alarms apart
 * through the DiffUiDataCallback.UiDataDiffer contract. isSame matches two alarms by user, device,
 * alarm position and clock group, and isUiContentSame also requires hour, minute and period to
 * match, so an alarm with a changed time counts as the same item with new content.
 */
package com.melderel.factory_band.model.card;

import com.melderel.com.factory.utils.DiffUiDataCallback;

import java.util.Objects;

/**
 * 手环闹钟
 *
 * 关键字 [userId,deviceMac,clockGroup,alarmPosition]
 *
 */
public class AlarmCard implements DiffUiDataCallback.UiDataDiffer<AlarmCard> {

    //用户ID
    private String userId;

    //手环MAC
    private String deviceMac;

    //闹钟位置
    private int alarmPosition;

    //闹钟组别
    private int clockGroup;

    //闹钟时间-时
    private int clockHour;

    //闹钟时间-分
    private int clockMin;

    //闹钟周期
    private int clockPeriod;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getClockGroup() {
        return clockGroup;
    }

    public void setClockGroup(int clockGroup) {
        this.clockGroup = clockGroup;
    }

    public int getClockHour() {
        return clockHour;
    }

    public void setClockHour(int clockHour) {
        this.clockHour = clockHour;
    }

    public int getAlarmPosition() {
        return alarmPosition;
    }

    public void setAlarmPosition(int alarmPosition) {
        this.alarmPosition = alarmPosition;
    }

    public int getClockMin() {
        return clockMin;
    }

    public void setClockMin(int clockMin) {
        this.clockMin = clockMin;
    }

    public int getClockPeriod() {
        return clockPeriod;
    }

    public void setClockPeriod(int clockPeriod) {
        this.clockPeriod = clockPeriod;
    }

    /**
     * @return 判断两个对象是否是相同的对象(关键字相同)
     */
    @Override
    public boolean isSame(AlarmCard old) {
        // A null userId or deviceMac on both sides counts as equal through Objects.equals; old
        // must not be null, as its fields are read directly.
        return Objects.equals(userId, old.userId) &&
                Objects.equals(deviceMac, old.deviceMac) &&
                alarmPosition == old.alarmPosition &&
                clockGroup == old.clockGroup;
    }
    /**
     * @return 判断两个对象是否是相同的内容, 内容相同则不需要刷新界面
     */
    @Override
    public boolean isUiContentSame(AlarmCard old) {
        // Compares the same four key fields as isSame plus the three time fields; for example an
        // alarm moved from 7:00 to 7:30 gives isSame true and this method false.
        if (Objects.equals(userId,old.userId)&&
                Objects.equals(deviceMac,old.deviceMac)&&
                alarmPosition==old.alarmPosition&&
                clockGroup==old.clockGroup&&
                clockHour==old.clockHour&&
                clockMin==old.clockMin&&
                clockPeriod ==old.clockPeriod){
            return true;
        }
        return false;
    }


}
