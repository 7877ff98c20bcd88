package com.lorretra.sdk_mrd2019.send;

/**
 * One command frame; status 1 means datas holds a frame to send, 0 that none was built.
 */
public class MrdSendRequest {
    private int status;
    private byte[] datas;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getDatas() {
        return datas;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }
}
