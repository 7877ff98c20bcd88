package com.calsafen.ai.view.module;

import java.util.Date;

/**
 * A chat message as shown by the view layer; getMsgType returns a packed code built with MsgType.
 */
public interface IMessage {
    /**
     * 获取消息Id
     *
     * @return 返回消息id
     */
    String getMsgId();

    /**
     * 获取消息文本
     *
     * @return 返回消息文本
     */
    String getText();

    /**
     * 获取译文
     *
     * @return 返回译文
     */
    String getTranslation();

    /**
     * 获取消息类型
     *
     * @return 返回消息类型
     */
    int getMsgType();

    /**
     * 获取消息创建时间
     *
     * @return 返回时间
     */
    Date getCreatedAt();

    /**
     * 获取消息所属的用户信息
     *
     * @return 返回用户信息
     */
    IUser getUser();
}
