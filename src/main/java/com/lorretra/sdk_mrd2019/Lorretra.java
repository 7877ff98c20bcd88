/*
 * Holds the shared send and read callback objects behind static accessors. init replaces both with
 * the context-bound instances from MrdSendCallback.getInstance and MrdReadCallback.getInstance. A
 * getter called before init lazily stores an MrdSendError or MrdReadError instead, and a later
 * init overwrites it.
 */
package com.lorretra.sdk_mrd2019;

import android.content.Context;

import com.lorretra.sdk_mrd2019.read.MrdReadCallback;
import com.lorretra.sdk_mrd2019.read.MrdReadError;
import com.lorretra.sdk_mrd2019.send.MrdSendCallback;
import com.lorretra.sdk_mrd2019.send.MrdSendError;

public class Lorretra {
    public static MrdSendCallback sendInstance;
    public static MrdReadCallback receiveInstance;
    public static MrdSendCallback getMrdSend() {
        if (sendInstance == null) {
            // The second null check inside the lock keeps two racing threads from each creating
            // and storing a separate instance.
            synchronized (Lorretra.class) {
                if (sendInstance == null) {
                    sendInstance = new MrdSendError();
                }
            }
        }
        return sendInstance;
    }

    public static MrdReadCallback getMrdRead() {
        if (receiveInstance == null) {
            synchronized (Lorretra.class) {
                if (receiveInstance == null) {
                    receiveInstance = new MrdReadError();
                }
            }
        }
        return receiveInstance;
    }

    /**
     * 初始化管路瑞德SDK
     * @param context 上下文
     */
    public static void init(Context context){
        sendInstance = MrdSendCallback.getInstance(context);
        receiveInstance = MrdReadCallback.getInstance(context);
    }
}
