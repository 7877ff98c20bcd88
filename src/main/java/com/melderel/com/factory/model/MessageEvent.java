/*
 * Pairs a Common.MessageID with an arbitrary payload, so one event type can carry any kind of
 * message. Both values are set in the constructor and can be replaced later through the setters.
 */
package com.melderel.com.factory.model;

import com.melderel.com.common.Common;

public class MessageEvent {

    private Common.MessageID messageId;

    private Object extra;// 传进来的内容
    public MessageEvent(Common.MessageID messageId,Object extra){
        this.messageId = messageId;
        this.extra = extra;
    }
    public Common.MessageID getMessageId() {
        return messageId;
    }

    public void setMessageId(Common.MessageID messageId) {
        this.messageId = messageId;
    }

    /**
     * The payload comes back as a plain Object, so the receiver has to cast it to whatever type
     * the sender stored.
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
