// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): sex in the user profile.
package com.evmero.protocol.model.enums;

public enum ESex {
    MAN, WOMEN
}
