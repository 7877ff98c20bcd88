/*
 * Result holder for setting a sport target, carrying only whether the set succeeded; it stays
 * false until setSuccess is called.
 */
package com.lorretra.sdk_mrd2019.bean.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;

/**
 * 指令对象：
 * MrdBean的子类 设置运动目标结果对象
 * @see MrdBean
 */
public class SetSportTargetBean extends MrdBean {

    public boolean isSuccess;

    public SetSportTargetBean() {
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }


}
