// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): server watch-face slot.
package com.evmero.protocol.model.datas;

public class UIDataServer {
    private int dataReceiveAddress;
    private int imgCrcId;
    private long dataFileLength;
    private int binProtocol;
    private int dialShape;

    public UIDataServer() {
    }
    public UIDataServer(int dataReceiveAddress, int imgCrcId, int binProtocol, int dialShape) {
        this.dataReceiveAddress = dataReceiveAddress;
        this.imgCrcId = imgCrcId;
        this.binProtocol = binProtocol;
        this.dialShape = dialShape;
    }
    public int getDataReceiveAddress() {
        return dataReceiveAddress;
    }
    public int getImgCrcId() {
        return imgCrcId;
    }
    public long getDataFileLength() {
        return dataFileLength;
    }
    public int getBinProtocol() {
        return binProtocol;
    }
    public int getDialShape() {
        return dialShape;
    }
    public void setDataFileLength(long dataFileLength) {
        this.dataFileLength = dataFileLength;
    }
}
