// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): custom watch-face slot.
package com.evmero.protocol.model.datas;

public class UIDataCustom {
    private int dataReceiveAddress;
    private int crc;
    private long fileLength;
    private UICustomSetData uiCustomSetData;

    public UIDataCustom() {
    }
    public UIDataCustom(int dataReceiveAddress, int crc, UICustomSetData uiCustomSetData) {
        this.dataReceiveAddress = dataReceiveAddress;
        this.crc = crc;
        this.uiCustomSetData = uiCustomSetData;
    }
    public int getDataReceiveAddress() {
        return dataReceiveAddress;
    }
    public int getCrc() {
        return crc;
    }
    public long getFileLength() {
        return fileLength;
    }
    public UICustomSetData getUiCustomSetData() {
        return uiCustomSetData;
    }
    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
