// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): A-GPS slot.
package com.evmero.protocol.model.datas;

public class UIDataAGPS {
    private int dataReceiveAddress;
    private int crc;
    private long fileLength;
    private long timeStamp;

    public UIDataAGPS() {
    }
    public UIDataAGPS(int dataReceiveAddress, int crc) {
        this.dataReceiveAddress = dataReceiveAddress;
        this.crc = crc;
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
    public long getTimeStamp() {
        return timeStamp;
    }
    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
