// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the functions the watch reports in its three 0xA7 packets.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EFunctionStatus;

/**
 * Collects what the watch reports about its functions. Each EFunctionStatus field starts as
 * UNSUPPORT and each int field as zero, so any value a caller never sets reads as unsupported or
 * zero. Values go in through one setter per field, and nothing links one field to another, so
 * callers must set each one themselves. Only agps, bigDataTranType, cpuType and the two watch UI
 * counts have getters here, so the other values can be written but not read back through this
 * class.
 */
public class FunctionDeviceSupportData {
    private EFunctionStatus agps = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus alarm2 = EFunctionStatus.UNSUPPORT;
    private int allMsgLength;
    private EFunctionStatus angioAdjuster = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus beathFunction = EFunctionStatus.UNSUPPORT;
    private int bigDataTranType;
    private EFunctionStatus bloodGlucose = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus bloodGlucoseAdjusting = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus bp = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus camera = EFunctionStatus.UNSUPPORT;
    private int contactMsgLength;
    private EFunctionStatus countDown = EFunctionStatus.UNSUPPORT;
    private int cpuType;
    private EFunctionStatus drink = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus ecg = EFunctionStatus.UNSUPPORT;
    private int ecgType;
    private EFunctionStatus fatigue = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus findDeviceByPhone = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus heartDetect = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus heartWaring = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus hidFuction = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus hrvFunction = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus longseat = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus lowPower = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus multSportModel = EFunctionStatus.UNSUPPORT;
    private int musicStyle;
    private EFunctionStatus newCalcSport = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus nightTurnSetting = EFunctionStatus.UNSUPPORT;
    private int originProtcolVersion;
    private EFunctionStatus precisionSleep = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus screenLight = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus screenLightTime = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus screenStyleFunction = EFunctionStatus.UNSUPPORT;
    private int screenstyle;
    private EFunctionStatus spo2H = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus spo2HAdjuster = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus spo2HBreathBreak = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus sportModel = EFunctionStatus.UNSUPPORT;
    private int sportmodelday;
    private int temptureType;
    private EFunctionStatus textAlarm = EFunctionStatus.UNSUPPORT;
    private int watchUiCoustomCount;
    private int watchUiServerCount;
    private int wathcDay;
    private EFunctionStatus weChatSport = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus weatherFunction = EFunctionStatus.UNSUPPORT;
    private int weatherStyle;
    private EFunctionStatus women = EFunctionStatus.UNSUPPORT;

    public FunctionDeviceSupportData() {
    }
    public EFunctionStatus getAgps() {
        return agps;
    }
    public int getBigDataTranType() {
        return bigDataTranType;
    }
    public int getCpuType() {
        return cpuType;
    }
    public int getWatchUiCoustomCount() {
        return watchUiCoustomCount;
    }
    public int getWatchUiServerCount() {
        return watchUiServerCount;
    }
    public void setAgps(EFunctionStatus agps) {
        this.agps = agps;
    }
    public void setAlarm2(EFunctionStatus alarm2) {
        this.alarm2 = alarm2;
    }
    public void setAllMsgLength(int allMsgLength) {
        this.allMsgLength = allMsgLength;
    }
    public void setAngioAdjuster(EFunctionStatus angioAdjuster) {
        this.angioAdjuster = angioAdjuster;
    }
    public void setBeathFunction(EFunctionStatus beathFunction) {
        this.beathFunction = beathFunction;
    }
    public void setBigDataTranType(int bigDataTranType) {
        this.bigDataTranType = bigDataTranType;
    }
    public void setBloodGlucose(EFunctionStatus bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }
    public void setBloodGlucoseAdjusting(EFunctionStatus bloodGlucoseAdjusting) {
        this.bloodGlucoseAdjusting = bloodGlucoseAdjusting;
    }
    public void setBp(EFunctionStatus bp) {
        this.bp = bp;
    }
    public void setCamera(EFunctionStatus camera) {
        this.camera = camera;
    }
    public void setContactMsgLength(int contactMsgLength) {
        this.contactMsgLength = contactMsgLength;
    }
    public void setCountDown(EFunctionStatus countDown) {
        this.countDown = countDown;
    }
    public void setCpuType(int cpuType) {
        this.cpuType = cpuType;
    }
    public void setDrink(EFunctionStatus drink) {
        this.drink = drink;
    }
    public void setEcg(EFunctionStatus ecg) {
        this.ecg = ecg;
    }
    public void setEcgType(int ecgType) {
        this.ecgType = ecgType;
    }
    public void setFatigue(EFunctionStatus fatigue) {
        this.fatigue = fatigue;
    }
    public void setFindDeviceByPhone(EFunctionStatus findDeviceByPhone) {
        this.findDeviceByPhone = findDeviceByPhone;
    }
    public void setHeartDetect(EFunctionStatus heartDetect) {
        this.heartDetect = heartDetect;
    }
    public void setHeartWaring(EFunctionStatus heartWaring) {
        this.heartWaring = heartWaring;
    }
    public void setHidFuction(EFunctionStatus hidFuction) {
        this.hidFuction = hidFuction;
    }
    public void setHrvFunction(EFunctionStatus hrvFunction) {
        this.hrvFunction = hrvFunction;
    }
    public void setLongseat(EFunctionStatus longseat) {
        this.longseat = longseat;
    }
    public void setLowPower(EFunctionStatus lowPower) {
        this.lowPower = lowPower;
    }
    public void setMultSportModel(EFunctionStatus multSportModel) {
        this.multSportModel = multSportModel;
    }
    public void setMusicStyle(int musicStyle) {
        this.musicStyle = musicStyle;
    }
    public void setNewCalcSport(EFunctionStatus newCalcSport) {
        this.newCalcSport = newCalcSport;
    }
    public void setNightTurnSetting(EFunctionStatus nightTurnSetting) {
        this.nightTurnSetting = nightTurnSetting;
    }
    public void setOriginProtcolVersion(int originProtcolVersion) {
        this.originProtcolVersion = originProtcolVersion;
    }
    public void setPrecisionSleep(EFunctionStatus precisionSleep) {
        this.precisionSleep = precisionSleep;
    }
    public void setScreenLight(EFunctionStatus screenLight) {
        this.screenLight = screenLight;
    }
    public void setScreenLightTime(EFunctionStatus screenLightTime) {
        this.screenLightTime = screenLightTime;
    }
    public void setScreenStyleFunction(EFunctionStatus screenStyleFunction) {
        this.screenStyleFunction = screenStyleFunction;
    }
    public void setScreenstyle(int screenstyle) {
        this.screenstyle = screenstyle;
    }
    public void setSpo2H(EFunctionStatus spo2H) {
        this.spo2H = spo2H;
    }
    public void setSpo2HAdjuster(EFunctionStatus spo2HAdjuster) {
        this.spo2HAdjuster = spo2HAdjuster;
    }
    public void setSpo2HBreathBreak(EFunctionStatus spo2HBreathBreak) {
        this.spo2HBreathBreak = spo2HBreathBreak;
    }
    public void setSportModel(EFunctionStatus sportModel) {
        this.sportModel = sportModel;
    }
    public void setSportmodelday(int sportmodelday) {
        this.sportmodelday = sportmodelday;
    }
    public void setTemptureType(int temptureType) {
        this.temptureType = temptureType;
    }
    public void setTextAlarm(EFunctionStatus textAlarm) {
        this.textAlarm = textAlarm;
    }
    public void setWatchUiCoustomCount(int watchUiCoustomCount) {
        this.watchUiCoustomCount = watchUiCoustomCount;
    }
    public void setWatchUiServerCount(int watchUiServerCount) {
        this.watchUiServerCount = watchUiServerCount;
    }
    public void setWathcDay(int wathcDay) {
        this.wathcDay = wathcDay;
    }
    public void setWeChatSport(EFunctionStatus weChatSport) {
        this.weChatSport = weChatSport;
    }
    public void setWeatherFunction(EFunctionStatus weatherFunction) {
        this.weatherFunction = weatherFunction;
    }
    public void setWeatherStyle(int weatherStyle) {
        this.weatherStyle = weatherStyle;
    }
    public void setWomen(EFunctionStatus women) {
        this.women = women;
    }
}
