package com.lorretra.sdk_mrd2019.send;

import java.util.ArrayList;

/**
 * A command that needs several frames, sent in list order; status 1 when they were built.
 */
public class MrdSendListRequest {
    private int status;
    private ArrayList<byte[]> dataList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<byte[]> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<byte[]> dataList) {
        this.dataList = dataList;
    }
}
