/*
 * Holds the detail view of one public-test product: audit fields, SKU, time window, market and
 * test prices, subject, text, quantity, a page URL and two image fields. Unlike the listing models
 * it defines no equals or hashCode. Two instances with identical data therefore stay distinct in
 * sets and maps.
 */
package com.melderel.com.factory.model.api.app;

import java.util.List;

public class PTDetailRspModel {

    private int id;
    private String createdBy;
    private long createdDate;
    private String updatedBy;
    private long updateDate;
    private String protuctSku;
    /**
     * The start and end times are longs, so an unset window reads as 0 for both.
     */
    private long startDate;
    private long endDate;
    private int marketPrice;
    private int ptPrice;
    private String protuctSubject;
    private String protuctContext;
    private int protuctQuantity;
    /**
     * The page URL is a plain string stored exactly as given; its format is never checked.
     */
    private String protuctPageUrl;
    /**
     * This field is typed Object, so it holds whatever value is assigned to it: a list, a string
     * or null. By contrast, protuctDetailImages is a typed list of strings.
     */
    private Object protuctImages;
    private List<String> protuctDetailImages;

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


    public int getProtuctQuantity() {
        return protuctQuantity;
    }

    public void setProtuctQuantity(int protuctQuantity) {
        this.protuctQuantity = protuctQuantity;
    }

    public String getProtuctPageUrl() {
        return protuctPageUrl;
    }

    public void setProtuctPageUrl(String protuctPageUrl) {
        this.protuctPageUrl = protuctPageUrl;
    }

    /**
     * Returns the stored value without any conversion. A caller expecting List<String> needs an
     * instanceof check first, because casting a value of another type throws ClassCastException.
     */
    public Object getProtuctImages() {
        return protuctImages;
    }

    public void setProtuctImages(Object protuctImages) {
        this.protuctImages = protuctImages;
    }

    public List<String> getProtuctDetailImages() {
        return protuctDetailImages;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getProtuctDetailImages.
     */
    public void setProtuctDetailImages(List<String> protuctDetailImages) {
        this.protuctDetailImages = protuctDetailImages;
    }


}
