/*
 * Callback contracts for loading data: success hands over a value, failure hands over an int,
 * Callback combines both, and dispose releases the source.
 */
package com.melderel.com.factory.data;

public interface DataSource {

    //成功与失败的回调
    interface SuccessCallback<T>{
        void onDataLoaded(T t);
    }

    interface FailedCallback{
          void onDataNotAvailable(int strRes);
    }

    interface Callback<T> extends SuccessCallback<T>,FailedCallback{
    }

    //销毁操作
    void dispose();
}
