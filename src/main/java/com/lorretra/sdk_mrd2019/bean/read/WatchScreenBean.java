/*
 * Filled by setters after the no-arg constructor.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * Screen of the watch: size, platform, shape and library version.
 */
public class WatchScreenBean extends MrdBean {
    /**
     * Width and height are stored as given; nothing checks them against each other or against the
     * shape.
     */
    public int width;
    public int height;
    public int platform;
    public int shape;
    /**
     * lib is the only float field, so it can keep a fractional version.
     */
    public float lib;

    public WatchScreenBean() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setLib(float lib) {
        this.lib = lib;
    }
}
