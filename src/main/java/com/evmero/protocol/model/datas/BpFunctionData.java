/*
 * Carries two boolean flags, support and open, which start false and are set independently.
 * Nothing here makes open depend on support.
 */
package com.evmero.protocol.model.datas;

public class BpFunctionData {
    private boolean isSupport = false;//带血压手环功能的表带
    private boolean isOpen = false;//带血压手环功能 并且需要激活（注册）

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public String toString() {
        return "BpFunctionData{" +
                "isSupport=" + isSupport +
                ",isOpen=" + isOpen +
                '}';
    }
}
