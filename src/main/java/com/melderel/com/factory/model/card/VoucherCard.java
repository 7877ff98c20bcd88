/*
 * Voucher entry shown to the user, carrying SKU, subject, prices, discount, image, validity
 * window, eligibility, remaining uses, code and store link. It implements
 * DiffUiDataCallback.UiDataDiffer in two levels. isSame decides whether two cards are the same
 * item by SKU alone. isUiContentSame then decides whether the shown content is unchanged.
 */
package com.melderel.com.factory.model.card;

import com.melderel.com.factory.utils.DiffUiDataCallback;

import java.util.Objects;

public class VoucherCard implements DiffUiDataCallback.UiDataDiffer<VoucherCard> {

    //商品SKU
    private String protuctSku;
    //优惠券主题
    private String couponSubject;
    //优惠券使用原价
    private int discountBefore;
    //优惠券使用折扣后
    private int discountAfter;
    //优惠券折扣
    private int couponDiscount;
    //优惠券图片路径
    private String couponImage;
    //开始
    private long startTime;
    //结束
    private long endTime;
    //用户是否有资格领取
    private boolean isQualifications;
    //优惠券可用次数
    private int usePer;
    //优惠券code
    private String couponCode;
    //amazon地址跳转
    private String amazonUrl;

    public String getProtuctSku() {
        return protuctSku;
    }

    public void setProtuctSku(String protuctSku) {
        this.protuctSku = protuctSku;
    }

    public int getDiscountBefore() {
        return discountBefore;
    }

    public void setDiscountBefore(int discountBefore) {
        this.discountBefore = discountBefore;
    }

    public String getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }

    public int getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(int couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDiscountAfter() {
        return discountAfter;
    }

    public void setDiscountAfter(int discountAfter) {
        this.discountAfter = discountAfter;
    }

    public int getUsePer() {
        return usePer;
    }

    public void setUsePer(int usePer) {
        this.usePer = usePer;
    }

    /**
     * The boolean field isQualifications is exposed as isQualifications and setQualifications, the
     * JavaBean form for a property named qualifications.
     */
    public boolean isQualifications() {
        return isQualifications;
    }

    public void setQualifications(boolean qualifications) {
        isQualifications = qualifications;
    }

    public String getCouponSubject() {
        return couponSubject;
    }

    public void setCouponSubject(String couponSubject) {
        this.couponSubject = couponSubject;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getAmazonUrl() {
        return amazonUrl;
    }

    public void setAmazonUrl(String amazonUrl) {
        this.amazonUrl = amazonUrl;
    }

    @Override
    public boolean isSame(VoucherCard voucherCard) {
        return Objects.equals(protuctSku,voucherCard.protuctSku);
    }

    @Override
    public boolean isUiContentSame(VoucherCard voucherCard) {
        return discountBefore == voucherCard.discountBefore &&
                couponDiscount == voucherCard.couponDiscount &&
                startTime == voucherCard.startTime &&
                endTime == voucherCard.endTime &&
                discountAfter == voucherCard.discountAfter &&
                usePer == voucherCard.usePer &&
                isQualifications == voucherCard.isQualifications &&
                Objects.equals(protuctSku, voucherCard.protuctSku) &&
                Objects.equals(couponImage, voucherCard.couponImage) &&
                Objects.equals(couponSubject,voucherCard.couponSubject);
    }
}
