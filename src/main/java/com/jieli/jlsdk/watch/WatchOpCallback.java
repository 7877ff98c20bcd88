package com.jieli.jlsdk.watch;

/**
 * 手表操作回调
 * @param <T> 泛型
 */
public interface WatchOpCallback<T> {

    //操作成功
    int CODE_OK = 0;
    //操作失败
    int CODE_FAILED = 1;
    //操作中
    int CODE_PROGRESS = 2;

    /**
     * Status code for an operation that has just started.
     */
    int CODE_START = 3;


    void onOpCallback(int status, float progress, T message);
}
