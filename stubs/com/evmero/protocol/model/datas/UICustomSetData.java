// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): layout of the custom watch face.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;

public class UICustomSetData {
    private boolean isDefaultBg;
    private EWatchUIElementPosition position;
    private EWatchUIElementType upperType;
    private EWatchUIElementType lowerType;
    private int color;

    public UICustomSetData(boolean isDefaultBg, EWatchUIElementPosition position, EWatchUIElementType upperType, EWatchUIElementType lowerType, int color) {
        this.isDefaultBg = isDefaultBg;
        this.position = position;
        this.upperType = upperType;
        this.lowerType = lowerType;
        this.color = color;
    }
    public boolean isDefaultBg() {
        return isDefaultBg;
    }
    public EWatchUIElementPosition getPosition() {
        return position;
    }
    public EWatchUIElementType getUpperType() {
        return upperType;
    }
    public EWatchUIElementType getLowerType() {
        return lowerType;
    }
    public int getColor() {
        return color;
    }
}
