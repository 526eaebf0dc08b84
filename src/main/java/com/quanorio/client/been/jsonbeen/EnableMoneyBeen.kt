/*
 * Holds a single mutable available-money string, empty until assigned.
 */
package com.quanorio.client.been.jsonbeen

class EnableMoneyBeen {
    var EnableMoney:String="" //可用金额
}
