/*
 * Declares the whole command set as overridable methods whose defaults build no frame: each
 * returns a new MrdSendRequest, or for appPush a new MrdSendListRequest, left at status 0. A
 * concrete builder overrides only the commands it can encode, so the set of supported commands is
 * exactly the set of overrides. Callers get a builder from getInstance, call a command, check
 * getStatus() and only then send getDatas() or each entry of getDataList() in order.
 */
package com.lorretra.sdk_mrd2019.send;

import android.content.Context;

import com.lorretra.sdk_mrd2019.bean.common.DrinkReminderBean;
import com.lorretra.sdk_mrd2019.bean.send.AppPush;
import com.lorretra.sdk_mrd2019.bean.send.MrdClock;
import com.lorretra.sdk_mrd2019.bean.send.MrdClocks;
import com.lorretra.sdk_mrd2019.bean.send.MrdHeartBloodAlert;
import com.lorretra.sdk_mrd2019.bean.send.MrdNotDisturb;
import com.lorretra.sdk_mrd2019.bean.send.MrdSedentary;
import com.lorretra.sdk_mrd2019.bean.send.MrdUserInfo;
import com.lorretra.sdk_mrd2019.bean.send.MrdWeather;
import com.lorretra.sdk_mrd2019.bean.send.SystemEnum;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The W26 (Mrd) command set. getInstance hands out the SDK's frame builder; a command that a
 * subclass does not build comes back without a frame (status 0).
 */
public abstract class MrdSendCallback {

    /**
     * The Context is ignored and a new MrdSendCommands comes back on each call, so callers hold no
     * shared instance.
     */
    public static MrdSendCallback getInstance(Context context) {
        return new MrdSendCommands();
    }

    /**
     * Each default ignores its arguments, null ones included, and returns a fresh request with
     * status 0 and null datas, so an unsupported command never throws here and is only seen
     * through getStatus.
     */
    public MrdSendRequest getEcgHrData(int index) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getTempData(int index) {
        return new MrdSendRequest();
    }

    /**
     * setFullWeather and setWeather both take the day list but are separate commands; overriding
     * one leaves the other at status 0.
     */
    public MrdSendRequest setFullWeather(ArrayList<MrdWeather> weatherlist) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setDrinkReminderInfo(DrinkReminderBean drinkBean) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getDrinkReminderInfo() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setSedentary(MrdSedentary sedentary) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getSedentaryInfo() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setHeartBloodAlert(MrdHeartBloodAlert heartBloodAlert) {
        return new MrdSendRequest();
    }

    /**
     * Reads and writes of one setting, such as getDoNotDisturbCmd and setDoNotDisturbCmd, are
     * independent defaults; a subclass that builds the write but not the read still answers the
     * read with status 0.
     */
    public MrdSendRequest getDoNotDisturbCmd() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setDoNotDisturbCmd(MrdNotDisturb mrdNotDisturb) {
        return new MrdSendRequest();
    }

    public MrdSendRequest controlAudio(int onOff) {
        return new MrdSendRequest();
    }

    public MrdSendRequest chanceLocalDial(int index) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getInstalledDialIndex() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setUnit(int unit, int fahrenheit) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getUnit() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setCameraViewOnOff(int onOff) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getlanguage() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getTimingHrTest() {
        return new MrdSendRequest();
    }

    public MrdSendRequest cleanClock() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setClockCycle(MrdClock clock) {
        return new MrdSendRequest();
    }

    /**
     * The only default returning MrdSendListRequest: its dataList stays null with status 0, so
     * check the status before walking the list.
     */
    public MrdSendListRequest appPush(AppPush appPush) {
        return new MrdSendListRequest();
    }

    /**
     * Overloaded with a no-argument getStepHistoryData below; a subclass must override each form
     * it supports, since the other keeps building nothing.
     */
    public MrdSendRequest getStepHistoryData(int indexDay, int startPackage, int endPackage) {
        return new MrdSendRequest();
    }

    /**
     * Same for getStepHistoryNum: the three-argument and no-argument forms are separate overrides.
     */
    public MrdSendRequest getStepHistoryNum(int parameter1, int parameter2, int parameter3) {
        return new MrdSendRequest();
    }

    /**
     * setTime() and setTime(Calendar) are overridden separately; overriding only one leaves the
     * other returning status 0.
     */
    public MrdSendRequest setTime() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setTime(Calendar calendar) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setClock(MrdClocks alarmList) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getClock() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setBpCalibration(int hp, int lp, boolean isOnOff) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setZcare(int value) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getSportHistoryData() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getSportHistoryNum() {
        return new MrdSendRequest();
    }

    /**
     * The two setSportTarget overloads, one taking step and dis and one taking five on/off ints,
     * are separate overrides as well.
     */
    public MrdSendRequest setSportTarget(int step, int dis) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setSportTarget(int stepOnOff, int allStepOnOff, int disOnOff, int calOnOff, int allSportOnOff) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setUserInfo(MrdUserInfo mrdUserInfo) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getUserInfo() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getBoData(int parameter) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getHrData(int parameter) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getBpData(int parameter) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getBpCalibration() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getStepHistoryData() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getStepHistoryNum() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getDueInfo() {
        return new MrdSendRequest();
    }

    public MrdSendRequest cleanDueInfo() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getSportTarget() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setDueDate(int m, int w, int p) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setMenstruation(int y, int m, int d, int duration, int cycle) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setHourSelect(int value) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getHourSelect() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setWristTime(int onHours, int offHours, int onMins, int offMins) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setWristOnOff(boolean isOnOff) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getWristStatus() {
        return new MrdSendRequest();
    }

    /**
     * getWristStatus and loadWristStatus are two distinct commands with the same empty default.
     */
    public MrdSendRequest loadWristStatus() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getSport() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getStepSectionHistroy() {
        return new MrdSendRequest();
    }

    public MrdSendRequest getStepSectionNum() {
        return new MrdSendRequest();
    }

    public MrdSendRequest setlanguage(int value) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setWeather(ArrayList<MrdWeather> weatherlist) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setLostDeviceAlert(boolean isOnOff, int interval) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setLightTime(int onOff) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getLightTime() {
        return new MrdSendRequest();
    }

    /**
     * getSystem(SystemEnum) and getSystem(SystemEnum, int) are separate overrides. SystemEnum
     * gives HrCorrectingOpen and HrCorrectingClose the same id 80, so an override must tell them
     * apart by the constant, not by getId().
     */
    public MrdSendRequest getSystem(SystemEnum systemEnum) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getSystem(SystemEnum systemEnum, int index) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setHrTest(int value) {
        return new MrdSendRequest();
    }

    public MrdSendRequest findDevice(int onOff) {
        return new MrdSendRequest();
    }

    public MrdSendRequest setTimingHrTest(boolean isOnOff, int interval) {
        return new MrdSendRequest();
    }

    /**
     * getStep and getSleep take an index whose meaning is left to the subclass; here it is
     * ignored.
     */
    public MrdSendRequest getStep(int index) {
        return new MrdSendRequest();
    }

    public MrdSendRequest getSleep(int index) {
        return new MrdSendRequest();
    }

    /**
     * Default builds nothing for any mix of history type, step flag, channel and item arguments.
     */
    public MrdSendRequest getHistoryData(int hisType, boolean isStep, int channel, int itemType, int itemNpu) {
        return new MrdSendRequest();
    }
}
