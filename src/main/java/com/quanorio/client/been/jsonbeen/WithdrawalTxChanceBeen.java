/*
 * Holds one String, TxChance, kept as text rather than a count; it is null until set.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class WithdrawalTxChanceBeen {
    private String TxChance;

    public final String getTxChance() {
        return this.TxChance;
    }

    public final void setTxChance(String str) {
        this.TxChance = str;
    }
}
