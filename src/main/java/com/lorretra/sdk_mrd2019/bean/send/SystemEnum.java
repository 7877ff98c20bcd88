package com.lorretra.sdk_mrd2019.bean.send;

/**
 * System command of the FC 0F frame: the id is byte 2, as the watch answers it.
 */
public enum SystemEnum {
    battery(6),
    version(5),
    brightness(4),
    reset(11),
    HrCorrectingOpen(80),
    HrCorrectingClose(80);

    private final int id;

    SystemEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
