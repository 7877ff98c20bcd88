/*
 * Holds notification reminder settings as plain int fields, each with one getter and one setter.
 * They cover a do-not-disturb switch and window, screen, anti-loss and vibration flags, per-app
 * reminder flags, and an overall reminder switch. Setters store values unchecked and every field
 * starts at 0, so a new instance reads as all zero until it is filled in.
 */
package com.melderel.w28p.entys;

public class MessageReminderInfo {
    /**
     * Switch for the do-not-disturb window held in the four fields below. Like the other flags it
     * is an int, and any value is accepted.
     */
    private int notDisturbSwitch;
    /**
     * The window is stored as separate hour and minute ints. Nothing checks their ranges or that
     * the start comes before the end, so 22:00 to 07:00 is stored as start 22/0 and end 7/0.
     */
    private int notDisturbStartHour;
    private int notDisturbStartMin;
    private int notDisturbEndHour;
    private int notDisturbEndMin;
    private int brightScreen;//点亮屏幕
    private int antiLost;//防丢器
    private int shock; //震动
    /**
     * Per-source reminder flags run from here through weibo, one int each. The class gives them no
     * meaning beyond the stored number.
     */
    private int phone;
    private int ems;
    private int email;
    private int wechat;
    private int qq;
    private int facebook;
    private int twitter;
    private int whatsapp;
    private int instagram;
    private int line;
    private int kakaotalk;
    private int weibo;
    /**
     * Kept alongside the per-source flags. No code here links them, so changing this value leaves
     * their values as they are.
     */
    private int messageRemindSwitch;//消息提醒总开关

    public int getNotDisturbSwitch() {
        return notDisturbSwitch;
    }

    /**
     * Setters assign the argument directly, with no validation or side effects.
     */
    public void setNotDisturbSwitch(int notDisturbSwitch) {
        this.notDisturbSwitch = notDisturbSwitch;
    }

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

    public int getMessageRemindSwitch() {
        return messageRemindSwitch;
    }

    public void setMessageRemindSwitch(int messageRemindSwitch) {
        // Like every setter here, this overwrites the field, so the most recent call wins.
        this.messageRemindSwitch = messageRemindSwitch;
    }
}
