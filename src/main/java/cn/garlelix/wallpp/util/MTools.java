package cn.garlelix.wallpp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short labels for counts. Below 10000 the number is shown as is; from 10000 it is shown in units
 * of ten thousand with one decimal, e.g. 12345 -> "1.2w" (formatNumber) or "1.2万" (formatNumber2).
 */
public class MTools {

    /** Counts on the video page (plays, favourites, shares). */
    public static String formatNumber(int number) {
        return format(number, "w");
    }

    /** Read counts shown after "阅读". */
    public static String formatNumber2(long number) {
        return format(number, "万");
    }

    private static String format(long number, String unit) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        BigDecimal value = BigDecimal.valueOf(number).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + unit;
    }
}
