/*
 * Holds one string, expire, whose accessors are named getExpirel and setExpirel; it reads null
 * until set.
 */
package com.evmero.protocol.model.datas;

public class ResponseData {
    private String expire;

    public String getExpirel() {
        return expire;
    }

    public void setExpirel(String expirel) {
        this.expire = expirel;
    }

    @Override
    public String toString() {
        return "ResponseData{" +
                "expire='" + expire + '\'' +
                '}';
    }
}
