// Stand-in for the QWeather Android SDK (vendor AAR, not served): only the members this project
// calls, written from its callers.
package com.qweather.sdk.bean.base;

import com.google.gson.annotations.SerializedName;

/** The status code of a QWeather API reply ("code" in its JSON). */
public enum Code {
    @SerializedName("200") OK("200", "success"),
    @SerializedName("204") NO_DATA("204", "no data for this location"),
    @SerializedName("400") INVALID_PARAMETER("400", "invalid parameter"),
    @SerializedName("401") UNAUTHORIZED("401", "authentication failed"),
    @SerializedName("402") OVER_QUERY_LIMIT("402", "over query limit"),
    @SerializedName("403") NO_ACCESS("403", "no access"),
    @SerializedName("404") NOT_FOUND("404", "not found"),
    @SerializedName("429") TOO_MANY_REQUESTS("429", "too many requests"),
    @SerializedName("500") SERVER_ERROR("500", "server error");

    private final String code;
    private final String txt;

    Code(String code, String txt) {
        this.code = code;
        this.txt = txt;
    }

    public String getCode() {
        return code;
    }

    public String getTxt() {
        return txt;
    }

    @Override
    public String toString() {
        return code + " " + txt;
    }
}
