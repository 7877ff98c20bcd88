/*
 * Holds the result of receiving a voucher, a coupon code and a URL. Both are plain strings, null
 * until set and never validated.
 */
package com.melderel.com.factory.model.api.app;

public class ReceiveVoucherRspModel {

    private String amazonUrl;
    private String couponCode;

    public String getAmazonUrl() {
        return amazonUrl;
    }

    public void setAmazonUrl(String amazonUrl) {
        this.amazonUrl = amazonUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
