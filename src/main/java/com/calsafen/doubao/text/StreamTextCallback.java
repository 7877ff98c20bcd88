/*
 * Listener for a streamed text reply: start, text updates, errors and end.
 */
package com.calsafen.doubao.text;

public interface StreamTextCallback{

    void onTextFragment(String msgid, String content, boolean complete);

    void onError(String error);

    void onStart();

    void onComplete();
}
