/*
 * Read-result holder for dial indexes: the installed dial index, the current dial index, and
 * whether an installed dial is enabled.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * 指令对象：
 * MrdBean的子类 读取结果对象
 * @see MrdBean
 */
public class DialIndexBean extends MrdBean {

    public int installedDialIndex;
    public int currentDialIndex;
    public boolean hasEnableInstalledDial;

    /**
     * Leaves both indexes at 0 and the flag false, so this bean alone cannot tell an unset index
     * from a real index 0.
     */
    public DialIndexBean() {
    }

    public void setHasEnableInstalledDial(boolean hasEnableInstalledDial) {
        this.hasEnableInstalledDial = hasEnableInstalledDial;
    }

    public boolean isHasEnableInstalledDial() {
        return hasEnableInstalledDial;
    }

    public int getCurrentDialIndex() {
        return currentDialIndex;
    }

    public int getInstalledDialIndex() {
        return installedDialIndex;
    }

    public void setCurrentDialIndex(int currentDialIndex) {
        this.currentDialIndex = currentDialIndex;
    }

    public void setInstalledDialIndex(int installedDialIndex) {
        this.installedDialIndex = installedDialIndex;
    }
}
