/*
 * Callback for a received Bluetooth command, its success flag and any extra values.
 */
package com.belvinor.bluetooth.command;

public interface IReceiveListener {



    //收到蓝牙指令
    //onSuccess   true/false
    void onReceive(int cmd,boolean onSuccess,Object... obj);

}
