// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): clock format.
package com.evmero.protocol.model.enums;

public enum ETimeMode {
    MODE_12, MODE_24
}
