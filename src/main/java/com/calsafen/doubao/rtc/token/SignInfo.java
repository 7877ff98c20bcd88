/*
 * Holds one signing request and does no checks of its own. Every field starts null except the date
 * and the key pair. Each setter simply replaces its value, so a caller can reuse one object by
 * setting only the fields that change.
 */
package com.calsafen.doubao.rtc.token;

import java.net.URL;
import java.util.Date;

/**
 * One request to sign: the callers fill in the target and the body, ServiceToken reads them and
 * writes back the full URL. The access key pair is the account's; these are placeholders.
 */
public class SignInfo {
    private String host;
    private String path;
    private String region;
    private String service;
    private String schema;
    private String action;
    private String version;
    private String contentType;
    private String method;
    /**
     * The array is stored and returned as is, not copied, so changes a caller makes after setBody
     * show up in every later getBody.
     */
    private byte[] body;
    private URL url;
    /**
     * Signing time; the request is signed for the moment this object is made.
     */
    private Date date = new Date();
    /**
     * Default key pair; setAk and setSk replace it before signing.
     */
    private String ak = "YOUR_ACCESS_KEY_ID";
    private String sk = "YOUR_SECRET_ACCESS_KEY";

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Date is mutable and kept by reference, so changing the instance after setDate, or through
     * getDate, also changes the signing time.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }
}
