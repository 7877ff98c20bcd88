/*
 * Holds one voucher record that DBFlow stores in a table keyed by the product SKU, with its column
 * values read and written through the getter and setter pairs below. build() copies the persisted
 * values into a VoucherCard on its first call and hands back that same card afterwards. Equality
 * and hashing look only at the SKU, so they agree with the table's primary key.
 */
package com.melderel.com.factory.model.db;

import com.melderel.com.factory.model.card.VoucherCard;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

/**
 * Registers the class with AppDatabase, and BaseModel supplies the persistence calls that go
 * through the companion table adapter.
 */
@Table(database = AppDatabase.class)
public class VoucherInfo extends BaseModel {
    // 商品ID 唯一主键
    @PrimaryKey
    private String protuctSku;

    // 使用前价格
    private int discountBefore;

    /**
     * Stored as a TEXT column and passed unchanged to the card in build().
     */
    private String couponImage;

    private int couponDiscount;

    // 有效的开始时间
    private long startTime;

    // 结束时间
    private long endTime;

    // 使用后价格
    private int discountAfter;

    /**
     * Stored as an INTEGER column, and build() copies it into the card unchanged.
     */
    private int usePer;

    private boolean isQualifications;

    private String couponSubject;

    private String couponCode;

    private String amazonUrl;

    /**
     * Has its own INTEGER column and accessors, but build() does not copy it into the card.
     */
    private int newInt;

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

    public boolean isQualifications() {
        return isQualifications;
    }

    /**
     * The adapter calls this setter name when it reads a row, so renaming it also means changing
     * the adapter's loadFromCursor.
     */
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

    public int getNewInt() {
        return newInt;
    }

    public void setNewInt(int newInt) {
        this.newInt = newInt;
    }


    /**
     * Caches the card made by build(). It is not one of the table's columns, so a record freshly
     * loaded from the database starts with no card.
     */
    private  VoucherCard voucherCard;
    /**
     * The first call copies twelve fields into a new VoucherCard, and every later call returns
     * that same instance. Setter calls made after the first build therefore never reach the card:
     * set discountAfter to 5, build, then set it to 9, and the card still holds 5.
     */
    public VoucherCard build(){
        if(voucherCard==null){
            voucherCard= new VoucherCard();
            voucherCard.setProtuctSku(this.protuctSku);
            voucherCard.setDiscountBefore(this.discountBefore);
            voucherCard.setCouponImage(this.couponImage);
            voucherCard.setCouponDiscount(this.couponDiscount);
            voucherCard.setStartTime(this.startTime);
            voucherCard.setEndTime(this.endTime);
            voucherCard.setDiscountAfter(this.discountAfter);
            voucherCard.setUsePer(this.usePer);
            voucherCard.setQualifications(this.isQualifications);
            voucherCard.setCouponSubject(this.couponSubject);
            voucherCard.setCouponCode(this.couponCode);
            voucherCard.setAmazonUrl(this.amazonUrl);

        }
        return  voucherCard;
    }



    /**
     * Two records with the same SKU are equal even when their prices or dates differ, and two
     * records whose SKU is null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VoucherInfo that = (VoucherInfo) o;
        return Objects.equals(protuctSku, that.protuctSku);
    }

    /**
     * Hashes the SKU alone so that it stays consistent with equals, which lets hash-based
     * collections collapse records that share a SKU.
     */
    @Override
    public int hashCode() {
        return Objects.hash(protuctSku);
    }
}
