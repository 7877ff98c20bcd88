/*
 * Contract for a view that switches among placeholder states (error with a message, loading,
 * network error, empty) and normal content.
 */
package com.melderel.com.common.widget.convention;

public interface PlaceHolderView {

    /**
     * 触发一个错误事件，显示一个错误提示的PlaceHolder
     *
     * @param msg 错误描述
     */
    void triggerError(String msg);

    void triggerLoading();

    void triggerNetError();

    /**
     * 触发一个空数据的事件，显示一个空界面
     */
    void triggerEmpty();

    /**
     * 触发一个成功的事件，显示正常内容
     */
    void triggerOk();

    void triggerOkOrEmpty(boolean having);
}
