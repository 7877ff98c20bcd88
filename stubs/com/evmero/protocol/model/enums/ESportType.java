// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): training type, in wire order.
package com.evmero.protocol.model.enums;

public enum ESportType {
    NONE, OUTDOOR_WALK, OUTDOOR_RUNNING, OUTDOOR_RIDING
}
