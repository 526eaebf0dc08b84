/*
 * Wraps a list of WithdrawListBeen records together with two String totals held separately.
 * Nothing here sums the list, so the totals and the entries agree only if whoever fills the object
 * keeps them in step.
 */
package com.quanorio.client.been.jsonbeen;

import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class WithdrawListTotalMoneyBeen {
    private String TotalShouxuFee;
    private String TotalTxMoney;
    private ArrayList<WithdrawListBeen> withdrawBeens;

    public final String getTotalShouxuFee() {
        return this.TotalShouxuFee;
    }

    public final String getTotalTxMoney() {
        return this.TotalTxMoney;
    }

    /**
     * Returns the stored ArrayList reference itself rather than a copy; it is null until
     * setWithdrawBeens runs.
     */
    public final ArrayList<WithdrawListBeen> getWithdrawBeens() {
        return this.withdrawBeens;
    }

    public final void setTotalShouxuFee(String str) {
        this.TotalShouxuFee = str;
    }

    public final void setTotalTxMoney(String str) {
        this.TotalTxMoney = str;
    }

    public final void setWithdrawBeens(ArrayList<WithdrawListBeen> arrayList) {
        this.withdrawBeens = arrayList;
    }
}
