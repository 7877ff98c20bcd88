/*
 * Carries a token-based login: an access token, an open id, the user source, and the device model
 * and version. Each field is set independently through its own setter.
 */
package com.melderel.com.factory.model.api.account;

public class WxLoginModel {
    private String accessToken;
    private int userSource;
    private String phoneModel;
    private String versionNumber;
    private String wXopenId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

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

    /**
     * getwXopenId and setwXopenId keep the field's own casing after the get/set prefix, so any
     * code that looks these accessors up by name must use that exact spelling.
     */
    public String getwXopenId() {
        return wXopenId;
    }

    public void setwXopenId(String wXopenId) {
        this.wXopenId = wXopenId;
    }
}
