/*
 * Luhn check for card numbers. The last digit is split off, an expected check digit is computed
 * from the rest, and the two must match.
 */
package com.quanorio.client.util

import com.selnovan.cuplibrary.weight.util.StringUtil

/**
 * 卡号校验工具类（Luhn 算法）
 */

object IdCardValidator {
    /**
     * 按 Luhn 算法计算校验位，号码为空或不全是数字时返回 'N'
     */
    private fun computeCheckDigit(idcard: String?): Char {
        if (idcard != null) {
            val trimmed = idcard.trim { it <= ' ' }
            if (!trimmed.isEmpty() && Regex("\\d+").matches(idcard)) {
                val digits = trimmed.toCharArray()
                var sum = 0
                // Index 0 of the reversed digits sits next to the check digit, so it is doubled.
                // For 7992739871 the terms are 2,7,7,9,6,7,4,9,9,7, summing to 67.
                for ((i, c) in digits.reversed().withIndex()) {
                    var digit = c - '0'

                    // 从末位起隔位乘 2，乘积取各位数字之和
                    if (i % 2 == 0) {
                        digit *= 2
                        // A doubled digit is at most 18, which becomes 1 + 8 = 9.
                        digit = digit / 10 + digit % 10
                    }
                    sum += digit
                }
                val result = sum % 10
                // 67 % 10 is 7, giving '0' + 3 = '3'. A sum that is a multiple of 10 gives '0'
                // rather than '0' + 10.
                return if (result == 0) '0' else '0' + (10 - result)
            } else {
                return 'N'
            }
        } else {
            return 'N'
        }
    }

    fun isValidIdCard(cardId: String): Boolean {
        if (!StringUtil.isCardNumber(cardId)) return false

        //1、获取除末位外的号码
        val frontIdCard: String = cardId.substring(0, cardId.length - 1)

        //2、计算校验位
        val checkDigit = computeCheckDigit(frontIdCard)

        if (!StringUtil.isCardNumber(cardId)) return false

        if (checkDigit == 'N') return false

        //比较末尾是否等于校验位
        return cardId[cardId.length - 1] == checkDigit
    }
}
