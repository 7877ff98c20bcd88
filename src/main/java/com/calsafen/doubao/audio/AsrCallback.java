/*
 * Callback interface that receives an integer status code, named by the constants below, together
 * with an AsrResponse.
 */
package com.calsafen.doubao.audio;

public interface AsrCallback {

    int CODE_SUCCESS = 0;     //成功
    int CODE_FAIL = 1;        //失败
    int CODE_TIMEOUT = 2;     //超时
    int CODE_CANCEL = 3;      //取消
    int CODE_START = 4;       //开始
    int CODE_STOP = 5;        //停止

    void onAsrResult(int code, AsrResponse results);
}
