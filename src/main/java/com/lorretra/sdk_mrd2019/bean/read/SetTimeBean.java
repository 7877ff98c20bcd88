package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * The watch time: two-digit year, month, day, hour, minute, second and weekday.
 */
public class SetTimeBean extends MrdBean {
    public int YY;
    public int MM;
    public int DD;
    public int hh;
    public int mm;
    public int ss;
    public int We;

    public SetTimeBean(int YY, int MM, int DD, int hh, int mm, int ss, int We) {
        this.YY = YY;
        this.MM = MM;
        this.DD = DD;
        this.hh = hh;
        this.mm = mm;
        this.ss = ss;
        this.We = We;
    }
}
