/*
 * One message to push, filled through setters or fields. The kind decides which push type the
 * watch sees.
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * One message pushed to the watch: kind, id (1..63), sender name and text.
 */
public class AppPush extends MrdBean {
    /**
     * Null until set.
     */
    public AppPushEnum pushEnum;
    /**
     * setInfoId stores any int; nothing in this class limits it to the range the class comment
     * names.
     */
    public int infoId;
    /**
     * The name and text start as "", so an unset field is sent as empty rather than null.
     */
    public String pushName = "";
    public String content = "";

    public AppPush() {
    }

    public AppPushEnum getPushEnum() {
        return pushEnum;
    }

    public void setPushEnum(AppPushEnum pushEnum) {
        this.pushEnum = pushEnum;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getPushName() {
        return pushName;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
