/*
 * Describes one public-test product in a listing: audit fields, SKU, time window, market and test
 * prices, subject, text, apply flag, quantity and images. It has the same fields as
 * MyPublicTestRspModel except the winning status. Its hashCode uses the SKU alone.
 */
package com.melderel.com.factory.model.api.app;

import java.util.List;
import java.util.Objects;

/**
 * 公测试用
 */
public class PublicTestRspModel {

    private int id;
    private String createdBy;
    private long createdDate;
    private String updatedBy;
    private long updateDate;
    private String protuctSku;
    private long startDate;
    private long endDate;
    private int marketPrice;
    private int ptPrice;
    private String protuctSubject;
    private String protuctContext;
    /**
     * The flag is accessed as isApplyFor() and setApplyFor(boolean), and it reads false until set.
     */
    private boolean isApplyFor;
    private int protuctQuantity;
    /**
     * equals compares this list through List.equals, but hashCode leaves it out. Changing the list
     * after the object goes into a HashSet therefore alters equality while the hash stays the
     * same.
     */
    private List<String> protuctImages;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getProtuctSku() {
        return protuctSku;
    }

    public void setProtuctSku(String protuctSku) {
        this.protuctSku = protuctSku;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getPtPrice() {
        return ptPrice;
    }

    public void setPtPrice(int ptPrice) {
        this.ptPrice = ptPrice;
    }

    public String getProtuctSubject() {
        return protuctSubject;
    }

    public void setProtuctSubject(String protuctSubject) {
        this.protuctSubject = protuctSubject;
    }

    public String getProtuctContext() {
        return protuctContext;
    }

    public void setProtuctContext(String protuctContext) {
        this.protuctContext = protuctContext;
    }

    public boolean isApplyFor() {
        return isApplyFor;
    }

    public void setApplyFor(boolean applyFor) {
        isApplyFor = applyFor;
    }

    public int getProtuctQuantity() {
        return protuctQuantity;
    }

    public void setProtuctQuantity(int protuctQuantity) {
        this.protuctQuantity = protuctQuantity;

    }

    public List<String> getProtuctImages() {
        return protuctImages;
    }

    public void setProtuctImages(List<String> protuctImages) {
        this.protuctImages = protuctImages;
    }



    /**
     * Equal only for the same runtime class with matching id, start and end times, both prices,
     * apply flag, quantity, SKU, subject, text and image list. The four audit fields are never
     * compared, so a record with a new updateDate still equals the old one. Null strings match
     * null through Objects.equals, and the images must agree element by element, in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PublicTestRspModel that = (PublicTestRspModel) o;
        return id == that.id &&
                startDate == that.startDate &&
                endDate == that.endDate &&
                marketPrice == that.marketPrice &&
                ptPrice == that.ptPrice &&
                isApplyFor == that.isApplyFor &&
                protuctQuantity == that.protuctQuantity &&
                Objects.equals(protuctSku, that.protuctSku) &&
                Objects.equals(protuctSubject, that.protuctSubject) &&
                Objects.equals(protuctContext, that.protuctContext) &&
                Objects.equals(protuctImages, that.protuctImages);
    }

    /**
     * Hashes only protuctSku, which equals also compares, so equal objects always share a hash.
     * Entries with SKU "A" and ids 1 and 2 hash alike but stay unequal. Every entry with a null
     * SKU also gets the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(protuctSku);
    }
}
