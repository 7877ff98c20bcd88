// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): rounding.
package com.evmero.protocol.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DecimalUtil {
    private DecimalUtil() {
    }

    public static float round(String value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }
}
