/*
 * Wraps one boolean, set at construction and changeable through setReport; toString prints it as
 * isReport=true or isReport=false.
 */
package com.evmero.protocol.model.datas;

public class ReportGpsData {
    boolean isReport;

    public ReportGpsData(boolean isReport) {
        this.isReport = isReport;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    @Override
    public String toString() {
        return "ReportGpsData{" +
                "isReport=" + isReport +
                '}';
    }
}
