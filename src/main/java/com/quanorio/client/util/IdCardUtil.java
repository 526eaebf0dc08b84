/*
 * Validates the form of an identity card number and, for 18 characters, its check character.
 */
package com.quanorio.client.util;

/**
 * 身份证号码校验
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 characters ending in the ISO 7064 mod 11-2 check code (0-9 or X), or the old 15 digits.
     */
    public static boolean isValid(String idNo) {
        if (idNo == null) {
            return false;
        }
        // Fifteen digits pass on form alone, with no check.
        if (idNo.matches("[0-9]{15}")) {
            return true;
        }
        if (!idNo.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CODES: a sum of 145 gives 2, so the last character must be X or
        // x.
        return Character.toUpperCase(idNo.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
