/*
 * Static text checks, all false for null, plus a dp-to-pixel conversion.
 */
package com.selnovan.cuplibrary.weight.util;

import android.content.Context;

public class StringUtil {

    // True for any string with at least one character, spaces included.
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    // Stricter than isNotEmpty: blank text and the text "null" (as an empty server body or a
    // missing device value arrives) are rejected too.
    public static boolean isValid(String s) {
        if (s == null) {
            return false;
        }
        String trimmed = s.trim();
        return trimmed.length() > 0 && !"null".equalsIgnoreCase(trimmed);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
    public static boolean isMobile(String s) {
        // matches must cover the whole string, so "13812345678" passes while "+8613812345678" or a
        // number with spaces fails.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    // Digits only, at least one.
    public static boolean isCardNumber(String s) {
        // For example, "0012" passes, while "12 34" and the empty string fail.
        return s != null && s.matches("\\d+");
    }
}
