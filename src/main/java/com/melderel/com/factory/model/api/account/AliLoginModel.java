/*
 * Carries the fields of a login keyed by an Ali user id and an auth code, plus the device model
 * and version string. Every field is mutable and starts as null, or as 0 for userSource.
 */
package com.melderel.com.factory.model.api.account;

public class AliLoginModel {
    /**
     * userSource is a plain int, so an unset value reads as 0 rather than null.
     */
    private int userSource;
    private String phoneModel;
    private String versionNumber;
    private String aliUserId;
    private String authCode;

    public int getUserSource() {
        return userSource;
    }

    public void setUserSource(int userSource) {
        this.userSource = userSource;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
