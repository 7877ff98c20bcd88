// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the timer (seconds).
package com.evmero.protocol.model.settings;

public class CountDownSetting {
    private int countDown;
    private boolean isOpen;
    private boolean isStandard;

    public CountDownSetting(int countDown, boolean isOpen, boolean isStandard) {
        this.countDown = countDown;
        this.isOpen = isOpen;
        this.isStandard = isStandard;
    }
    public int getCountDown() {
        return countDown;
    }
    public boolean isOpen() {
        return isOpen;
    }
    public boolean isStandard() {
        return isStandard;
    }
}
