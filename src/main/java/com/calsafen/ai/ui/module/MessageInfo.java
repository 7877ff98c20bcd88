package com.calsafen.ai.ui.module;

import com.calsafen.ai.view.module.IMessage;
import com.calsafen.ai.view.module.IUser;

import java.util.Date;

/**
 * One chat bubble: msgType is a MsgType code (side and kind), text1 the message, text2 its
 * translation; error and loading replace the text while set.
 */
public class MessageInfo implements IMessage {
    private final int msgType;
    private final String msgId;
    private final String text1;
    private String text2;
    private final IUser user;
    private final Date createdAt;
    private String error;
    private boolean loading;

    public MessageInfo(int msgType, String msgId, String text1, String text2, IUser user, Date createdAt) {
        this.msgType = msgType;
        this.msgId = msgId;
        this.text1 = text1;
        this.text2 = text2;
        this.user = user;
        this.createdAt = createdAt;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public String getText1() {
        return text1;
    }

    @Override
    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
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
