package com.belnono.zhimi.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for the data screens.
 */
public class DataUtils {

    /**
     * value cut (rounded toward negative infinity) to scale decimals: (2, 3.259f) gives 3.25.
     * The float is read through its shortest decimal form, so 0.29f stays 0.29. NaN or an
     * infinite value (e.g. a division by a zero day count) gives 0.
     */
    public static float getFloatRoundFloor(int scale, float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return 0f;
        }
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.FLOOR).floatValue();
    }
}
