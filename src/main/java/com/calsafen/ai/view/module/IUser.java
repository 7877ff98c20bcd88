package com.calsafen.ai.view.module;

/**
 * The sender of an IMessage; getAvatar returns a URL rather than image data.
 */
public interface IUser {
    /**
     * 返回用户的id
     *
     * @return 用户id
     */
    String getId();

    /**
     * 返回用户昵称
     *
     * @return 用户昵称
     */
    String getName();

    /**
     * 返回用户头像
     *
     * @return 头像url
     */
    String getAvatar();
}
