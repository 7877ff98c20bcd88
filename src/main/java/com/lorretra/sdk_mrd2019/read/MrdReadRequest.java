package com.lorretra.sdk_mrd2019.read;

/**
 * The result of reading one frame: its kind, the parsed values as JSON and status 1 once parsed.
 */
public class MrdReadRequest {
    private int status;
    private String json = "";
    private MrdReadEnum mrdReadEnum;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public MrdReadEnum getMrdReadEnum() {
        return mrdReadEnum;
    }

    public void setMrdReadEnum(MrdReadEnum mrdReadEnum) {
        this.mrdReadEnum = mrdReadEnum;
    }
}
