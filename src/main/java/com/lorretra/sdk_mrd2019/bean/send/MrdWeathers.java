/*
 * Keeps an ordered list of MrdWeather days; getList returns that same list, which starts empty, so
 * days are added to it directly.
 */
package com.lorretra.sdk_mrd2019.bean.send;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import java.util.ArrayList;

/**
 * Weather of the coming days.
 */
public class MrdWeathers extends MrdBean {
    public ArrayList<MrdWeather> list = new ArrayList<>();

    public MrdWeathers() {
    }

    public ArrayList<MrdWeather> getList() {
        return list;
    }
}
