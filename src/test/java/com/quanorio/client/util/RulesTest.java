/*
 * These are plain JUnit checks, with no Robolectric runner, of the helpers that screens use to
 * judge replies and input. They cover result codes, the login-expiry window, date parsing and
 * formatting, amount and password tests, masking of phone and card numbers, and phone and ID
 * number checks. Each check pairs a value that passes with one that fails.
 */
package com.quanorio.client.util;

import com.selnovan.cuplibrary.weight.util.StringUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that screens check input and replies with. */
public class RulesTest {

    @Test
    public void resultCodes() {
        assertTrue(UtilTools.isSuccessCode("200"));
        assertFalse(UtilTools.isSuccessCode("400"));
        assertTrue(UtilTools.isBankInfoCode("025") && UtilTools.isBankInfoCode("026"));
        assertFalse(UtilTools.isBankInfoCode("200"));
    }

    @Test
    public void loginTimeOverdueAfterSevenDays() throws Exception {
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms.
        long day = 24L * 60 * 60 * 1000;
        // Six days ago is not overdue and eight days ago is. The seven-day boundary itself is not
        // tested.
        assertFalse(UtilTools.isOverdue(System.currentTimeMillis() - 6 * day));
        assertTrue(UtilTools.isOverdue(System.currentTimeMillis() - 8 * day));
        // A login time formatted from the current moment must not count as expired.
        assertFalse(UtilTools.isLoginTimeExpired(UtilTools.getDateFormat().format(new java.util.Date())));
    }

    @Test
    public void datesFromServerAndPicker() throws Exception {
        assertEquals("2026-03-05", UtilTools.formatDate("2026-03-05 10:20:30", "yyyy-MM-dd"));
        // Input that cannot be parsed comes back unchanged rather than failing.
        assertEquals("not a date", UtilTools.formatDate("not a date", "yyyy-MM-dd"));
        assertTrue(UtilTools.dateToMillis("2026年03月05日") < UtilTools.dateToMillis("2026年03月06日"));
    }

    @Test
    public void amountsAndPasswords() {
        // An amount of 0.00 and a blank string both count as empty, while 0.01 does not.
        assertTrue(UtilTools.isEmpty("0.00"));
        assertTrue(UtilTools.isEmpty(" "));
        assertFalse(UtilTools.isEmpty("0.01"));
        assertTrue(UtilTools.isLoginPassLengthInvalid("abc"));
        assertFalse(UtilTools.isLoginPassLengthInvalid("abc123"));
        assertTrue(UtilTools.isNotSixDigits("12345"));
        assertTrue(UtilTools.isAllDigits("123456") && !UtilTools.isAllDigits("12a456"));
        assertTrue(UtilTools.isAllLetters("abcDEF") && !UtilTools.isAllLetters("abc1"));
    }

    @Test
    public void masking() {
        // The middle four digits are hidden, and the first three and last four are kept.
        assertEquals("138****8000", UtilTools.formatMobile("13800138000"));
        // Only the first four and last four digits show, and the eight in between become stars.
        assertEquals("6222********1234", UtilTools.formatBankCard("6222020200001234"));
    }

    @Test
    public void phoneIdAndCardNumbers() {
        assertTrue(StringUtil.isMobile("13800138000"));
        assertFalse(StringUtil.isMobile("12800138000"));
        // An 18-character number ending in X is valid, and the same number ending in 1 is not.
        assertTrue(IdCardUtil.isValid("11010519491231002X"));
        assertFalse(IdCardUtil.isValid("110105194912310021"));
        // Changing the last digit of the accepted number makes it invalid.
        assertTrue(IdCardValidator.INSTANCE.isValidIdCard("79927398713"));
        assertFalse(IdCardValidator.INSTANCE.isValidIdCard("79927398710"));
    }
}
