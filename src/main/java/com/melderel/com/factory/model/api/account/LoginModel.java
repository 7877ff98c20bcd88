/*
 * Bundles the email, password, client serial and client type for a login request. Device model and
 * version are optional extras that are filled in only through their setters.
 */
package com.melderel.com.factory.model.api.account;

/**
 * 登录接口所需要的注册model
 */

public class LoginModel {

    /**
     * This is the only constructor and it takes just these four values, so phoneModel and
     * versionNumber stay null until their setters run. The int clientType is boxed into the
     * Integer field.
     */
    public LoginModel(String email, String password, String sn, int clientType) {
        this.userEmail = email;
        this.userPassword = password;
        this.clientSn = sn;
        this.clientType = clientType;
    }

    private String userEmail;
    private String userPassword;
    private String clientSn;
    private Integer clientType;
    private String phoneModel;
    private String versionNumber;

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getClientSn() {
        return clientSn;
    }

    public void setClientSn(String clientSn) {
        this.clientSn = clientSn;
    }

    /**
     * Returns the boxed value, which is null only after setClientType(null) has been called;
     * unboxing that null into an int would throw.
     */
    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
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
     * The text lists only userEmail, userPassword, clientSn and clientType; phoneModel and
     * versionNumber never appear in it.
     */
    @Override
    public String toString() {
        return "LoginModel{" +
                "userEmail='" + userEmail + '\'' +
                ", userPassword='" + userPassword + '\'' +
                ", clientSn='" + clientSn + '\'' +
                ", clientType=" + clientType +
                '}';
    }
}
