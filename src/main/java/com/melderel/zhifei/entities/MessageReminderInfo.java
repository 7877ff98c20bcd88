/*
 * Mutable holder for notification-reminder settings. It stores a master switch, a do-not-disturb
 * window as start and end hour and minute, screen-wake, anti-loss and vibration settings, and one
 * int for each message source: calls, SMS, e-mail and several chat apps. Every field is a plain
 * int with a getter and setter that do no checks, so a new instance starts with every field at 0
 * and any int is stored as given.
 */
package com.melderel.zhifei.entities;

public class MessageReminderInfo {
    private int messageRemindSwitch;  //消息提醒总开关
    private int notDisturbSwitch;  //勿扰开关
    /**
     * The window is kept as four separate ints. Nothing here combines or range-checks them, so an
     * hour outside 0–23, or an end before the start, is stored unchanged.
     */
    private int notDisturbStartHour;  // 勿扰开始时间-小时
    private int notDisturbStartMin;   //勿扰开始时间-分钟
    private int notDisturbEndHour;  //勿扰结束时间-小时
    private int notDisturbEndMin;  //勿扰结束时间-分钟
    private int brightScreen;  //亮屏开关
    private int antiLost;  //防丢开关
    /**
     * Unlike the switches around it this is a mode, so it may hold values other than 0 and 1. This
     * class defines no set of valid values.
     */
    private int shock;  //震动方式
    /**
     * Each source from here down to weibo has its own field with a getter and setter, so adding a
     * source needs a new field plus its accessor pair.
     */
    private int phone;  //来电提醒
    private int ems;  //短信提醒
    private int email;  //邮件提醒
    private int wechat;  //微信提醒
    private int qq;  //qq提醒
    private int facebook;  //facebook提醒
    private int twitter;  //twitter提醒
    private int whatsapp;  //whatsapp提醒
    private int instagram;  //instagram提醒
    private int line;  //line提醒
    private int kakaotalk;  //kakaotalk提醒
    private int weibo;  //微博提醒



    /**
     * Accessors do no validation or conversion. A getter returns exactly the last value set, or 0
     * if the field was never set.
     */
    public int getNotDisturbSwitch() {
        return notDisturbSwitch;
    }

    public void setNotDisturbSwitch(int notDisturbSwitch) {
        this.notDisturbSwitch = notDisturbSwitch;
    }

    /**
     * The start hour and minute are read separately. A caller that needs the start time as one
     * value, such as minutes since midnight, must compute it, for example 22 and 30 give 22 × 60 +
     * 30 = 1350.
     */
    public int getNotDisturbStartHour() {
        return notDisturbStartHour;
    }

    public void setNotDisturbStartHour(int notDisturbStartHour) {
        this.notDisturbStartHour = notDisturbStartHour;
    }

    public int getNotDisturbStartMin() {
        return notDisturbStartMin;
    }

    public void setNotDisturbStartMin(int notDisturbStartMin) {
        this.notDisturbStartMin = notDisturbStartMin;
    }

    public int getNotDisturbEndHour() {
        return notDisturbEndHour;
    }

    public void setNotDisturbEndHour(int notDisturbEndHour) {
        this.notDisturbEndHour = notDisturbEndHour;
    }

    public int getNotDisturbEndMin() {
        return notDisturbEndMin;
    }

    public void setNotDisturbEndMin(int notDisturbEndMin) {
        this.notDisturbEndMin = notDisturbEndMin;
    }

    public int getBrightScreen() {
        return brightScreen;
    }

    public void setBrightScreen(int brightScreen) {
        this.brightScreen = brightScreen;
    }

    public int getAntiLost() {
        return antiLost;
    }

    public void setAntiLost(int antiLost) {
        this.antiLost = antiLost;
    }

    /**
     * Returns the stored mode unchanged; any mapping from number to vibration pattern happens
     * outside this class.
     */
    public int getShock() {
        return shock;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public int getEms() {
        return ems;
    }

    public void setEms(int ems) {
        this.ems = ems;
    }

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public int getFacebook() {
        return facebook;
    }

    public void setFacebook(int facebook) {
        this.facebook = facebook;
    }

    public int getTwitter() {
        return twitter;
    }

    public void setTwitter(int twitter) {
        this.twitter = twitter;
    }

    public int getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(int whatsapp) {
        this.whatsapp = whatsapp;
    }

    public int getInstagram() {
        return instagram;
    }

    public void setInstagram(int instagram) {
        this.instagram = instagram;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getKakaotalk() {
        return kakaotalk;
    }

    public void setKakaotalk(int kakaotalk) {
        this.kakaotalk = kakaotalk;
    }

    public int getWeibo() {
        return weibo;
    }

    public void setWeibo(int weibo) {
        this.weibo = weibo;
    }

    /**
     * These accessors come last although their field is declared first; they behave like the
     * others. Setting the master switch does not change any per-source field.
     */
    public int getMessageRemindSwitch() {
        return messageRemindSwitch;
    }

    public void setMessageRemindSwitch(int messageRemindSwitch) {
        this.messageRemindSwitch = messageRemindSwitch;
    }
}
