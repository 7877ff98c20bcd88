package com.lorretra.sdk_mrd2019.bean.send;

/**
 * Kind of a pushed message: the id is byte 2 of the FC 08 push frame; 3 carries the call actions.
 */
public enum AppPushEnum {
    callPhone(0),
    SMS(1),
    gmail(2),
    AnswerPhone(3),
    HangUpPhone(3),
    QQ(4),
    WeChat(5),
    FaceBook(6),
    Twitter(7),
    WhatApp(8),
    Ins(9),
    Line(10),
    Skype(11),
    linkedin(12),
    Snapchat(13),
    kakaotalk(14),
    Viber(15),
    KiKMessenger(16),
    Other(17);

    private final int id;

    AppPushEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
