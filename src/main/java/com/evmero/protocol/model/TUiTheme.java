/*
 * Holds five strings for a UI theme: a CRC, a bin package, the dial shape, a file URL and a
 * preview URL. The constructor supplies all five and each has its own setter; no field is checked
 * or derived from another.
 */
package com.evmero.protocol.model;

public class TUiTheme {
    //内容的crc校验码
    private String crc;
    //bin包
    private String binProtocol;
    //dzdata数据
    private String dialShape;

    private String fileUrl;

    private String previewUrl;

    /**
     * Stores the arguments as given, nulls included; nothing is validated.
     */
    public TUiTheme(String crc, String binProtocol, String dialShape, String fileUrl, String previewUrl) {
        this.crc = crc;
        this.binProtocol = binProtocol;
        this.dialShape = dialShape;
        this.fileUrl = fileUrl;
        this.previewUrl = previewUrl;
    }

    public String getBinProtocol() {
        return binProtocol;
    }

    public String getCrc() {
        return crc;
    }

    public String getDialShape() {
        return dialShape;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setBinProtocol(String binProtocol) {
        this.binProtocol = binProtocol;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setDialShape(String dialShape) {
        this.dialShape = dialShape;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Override
    public String toString() {
        // crc and binProtocol print bare, while the other three are wrapped in single quotes. A
        // null therefore shows as null or 'null' respectively.
        return "TUiTheme{" +
                "crc=" + crc +
                ", binProtocol=" + binProtocol +
                ", dialShape='" + dialShape + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                '}';
    }
}
