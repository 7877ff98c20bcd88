/*
 * Holds four string values of a flash entry, namely its number, URL, device model and content,
 * with plain accessors and no checks; every field is null until set, and the number is kept as
 * text, not parsed.
 */
package com.melderel.factory_band.model.api;

public class BandNewFlashRspModel {
    private String flashNum;
    private String flashUrl;
    private String deviceModel;
    private String flashContent;

    public String getFlashNum() {
        return flashNum;
    }

    public void setFlashNum(String flashNum) {
        this.flashNum = flashNum;
    }

    public String getFlashUrl() {
        return flashUrl;
    }

    public void setFlashUrl(String flashUrl) {
        this.flashUrl = flashUrl;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getFlashContent() {
        return flashContent;
    }

    public void setFlashContent(String flashContent) {
        this.flashContent = flashContent;
    }
}
