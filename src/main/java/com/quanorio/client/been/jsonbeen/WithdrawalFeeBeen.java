/*
 * Holds two String amounts, ActuallyAmount and CommissionFee, each null until set. No relation
 * between them is computed or checked here, and both are passed through as given.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class WithdrawalFeeBeen {
    private String ActuallyAmount;
    private String CommissionFee;

    public final String getActuallyAmount() {
        return this.ActuallyAmount;
    }

    public final String getCommissionFee() {
        return this.CommissionFee;
    }

    public final void setActuallyAmount(String str) {
        this.ActuallyAmount = str;
    }

    public final void setCommissionFee(String str) {
        this.CommissionFee = str;
    }
}
