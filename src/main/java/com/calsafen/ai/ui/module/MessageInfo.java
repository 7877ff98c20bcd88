/*
 * Holds one message of the list: id, type, text, author and time are fixed at construction, while
 * translation, error and loading can change later. This lets an update reuse an existing object
 * and send it to the adapter again.
 */
package com.calsafen.ai.ui.module;

import com.calsafen.ai.view.module.IMessage;
import com.calsafen.ai.view.module.IUser;

import java.util.Date;

/**
 * One chat bubble: msgType is a MsgType code (side and kind), text the message, translation its
 * translation; error and loading replace the text while set.
 */
public class MessageInfo implements IMessage {
    private final int msgType;
    private final String msgId;
    private final String text;
    /**
     * The only content field that can change after construction, so a translation can be added to
     * a bubble that already exists.
     */
    private String translation;
    private final IUser user;
    private final Date createdAt;
    /**
     * error starts null and loading false; only their setters change them.
     */
    private String error;
    private boolean loading;

    public MessageInfo(int msgType, String msgId, String text, String translation, IUser user, Date createdAt) {
        this.msgType = msgType;
        this.msgId = msgId;
        this.text = text;
        this.translation = translation;
        this.user = user;
        this.createdAt = createdAt;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public IUser getUser() {
        return user;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
