/*
 * Pairs a product SKU with an int report id. reportId reads 0 and protuctSku reads null until they
 * are set.
 */
package com.melderel.com.factory.model.api.app;

public class PTVisitorModel {
    private String protuctSku;
    private int reportId;

    public String getProtuctSku() {
        return protuctSku;
    }

    public void setProtuctSku(String protuctSku) {
        this.protuctSku = protuctSku;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }
}
