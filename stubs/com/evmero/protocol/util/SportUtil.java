// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): rounding of activity values.
package com.evmero.protocol.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class SportUtil {
    private SportUtil() {
    }

    public static double getPositionDouble(double value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
