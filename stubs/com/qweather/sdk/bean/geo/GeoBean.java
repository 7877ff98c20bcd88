// Stand-in for the QWeather Android SDK (vendor AAR, not served): only the members this project
// calls, written from its callers.
package com.qweather.sdk.bean.geo;

import com.google.gson.annotations.SerializedName;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

/** A city lookup reply (/v2/city/lookup). */
public class GeoBean {
    private Code code;
    @SerializedName("location")
    private List<LocationBean> locationBean;

    public Code getCode() {
        return code;
    }

    public List<LocationBean> getLocationBean() {
        return locationBean;
    }

    public static class LocationBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
