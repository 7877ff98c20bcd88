/*
 * Holds a single activation flag, which reads false until setIsActived is called.
 */
package com.melderel.com.factory.model.api.account;

public class ActivateRspModel {

    private boolean isActived;

    public boolean isIsActived() {
        return isActived;
    }

    public void setIsActived(boolean isActived) {
        this.isActived = isActived;
    }
}
