/*
 * Rounded int division: div(2, 3, 2) gives 0.67, and a zero divisor throws ArithmeticException.
 */
package com.ixsavo.control.iten.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

    /**
     * v1 / v2，保留 scale 位小数（四舍五入）
     */
    public static double div(int v1, int v2, int scale) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
