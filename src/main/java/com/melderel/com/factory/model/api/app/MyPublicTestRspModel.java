/*
 * Describes one public-test product entry with audit fields, SKU, start and end times, market and
 * test prices, subject, text, quantity, an image list, an apply flag and an int winning status.
 * Value equality covers the product data and both flags but skips the four audit fields. hashCode
 * hashes a subset of the fields that equals compares, so equal objects always hash alike.
 */
package com.melderel.com.factory.model.api.app;

import java.util.List;
import java.util.Objects;

public class MyPublicTestRspModel {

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
     * The accessors drop the is prefix: the flag is read through isApplyFor() and written through
     * setApplyFor(boolean).
     */
    private boolean isApplyFor;
    private int protuctQuantity;
    /**
     * isWinning is an int, not a boolean, and is read through getIsWinning; this class assigns no
     * meaning to any particular number.
     */
    private int isWinning;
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

    public int getIsWinning() {
        return isWinning;
    }

    public void setIsWinning(int isWinning) {
        this.isWinning = isWinning;
    }

    public List<String> getProtuctImages() {
        return protuctImages;
    }

    public void setProtuctImages(List<String> protuctImages) {
        this.protuctImages = protuctImages;
    }



    /**
     * Two objects are equal only when they have the same runtime class and match on id, both
     * dates, both prices, both flags, quantity, SKU, subject, text and images. createdBy,
     * createdDate, updatedBy and updateDate are ignored, so two copies that differ only in those
     * audit fields compare equal. Objects.equals treats two null SKUs as equal, and the image
     * lists must hold the same strings in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyPublicTestRspModel that = (MyPublicTestRspModel) o;
        return id == that.id &&
                startDate == that.startDate &&
                endDate == that.endDate &&
                marketPrice == that.marketPrice &&
                ptPrice == that.ptPrice &&
                isApplyFor == that.isApplyFor &&
                protuctQuantity == that.protuctQuantity &&
                isWinning == that.isWinning &&
                Objects.equals(protuctSku, that.protuctSku) &&
                Objects.equals(protuctSubject, that.protuctSubject) &&
                Objects.equals(protuctContext, that.protuctContext) &&
                Objects.equals(protuctImages, that.protuctImages);
    }

    /**
     * Hashes only id and protuctSku, and equals checks both of them, so equal objects share a
     * hash. Two entries with id 5 and SKU "A" but different subjects land in the same bucket yet
     * stay unequal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id,  protuctSku);
    }
}
