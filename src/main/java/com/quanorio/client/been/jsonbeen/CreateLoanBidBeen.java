/*
 * Wraps a single SuccessMoney String that starts null and changes only through its setter.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class CreateLoanBidBeen {
     private String SuccessMoney;

    public final String getSuccessMoney() {
        return SuccessMoney;
    }

    public final void setSuccessMoney(String SuccessMoney) {
        this.SuccessMoney = SuccessMoney;
    }
}
