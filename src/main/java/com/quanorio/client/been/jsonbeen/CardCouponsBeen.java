/*
 * Holds XjRedBagMoney, TzRedBagMoney, IncreaseCount and TasteMoney as Strings, each set and read
 * independently with no checks.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class CardCouponsBeen {
    private String XjRedBagMoney;
    private String TzRedBagMoney;
    /**
     * IncreaseCount is a String like the money fields, so a count of 3 arrives as "3"; compare it
     * only after parsing, since "10".compareTo("3") is negative.
     */
    private String IncreaseCount;
    private String TasteMoney;

    public final String getXjRedBagMoney() {
        return XjRedBagMoney;
    }

    public final void setXjRedBagMoney(String XjRedBagMoney) {
        this.XjRedBagMoney = XjRedBagMoney;
    }

    public final String getTzRedBagMoney() {
        return TzRedBagMoney;
    }

    public final void setTzRedBagMoney(String TzRedBagMoney) {
        this.TzRedBagMoney = TzRedBagMoney;
    }

    public final String getIncreaseCount() {
        return IncreaseCount;
    }

    public final void setIncreaseCount(String IncreaseCount) {
        this.IncreaseCount = IncreaseCount;
    }

    public final String getTasteMoney() {
        return TasteMoney;
    }

    public final void setTasteMoney(String TasteMoney) {
        this.TasteMoney = TasteMoney;
    }
}
