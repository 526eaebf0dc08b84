/*
 * Holds UserGlobalId and Txje as Strings, the same pair WithdrawCashHttp carries but without its
 * AccountId, Pass and MfTx; both start null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class WithdrawalFeeHttp {
    private String UserGlobalId;
    private String Txje;

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setUserGlobalId(String UserGlobalId) {
        this.UserGlobalId = UserGlobalId;
    }

    public final String getTxje() {
        return Txje;
    }

    public final void setTxje(String Txje) {
        this.Txje = Txje;
    }
}
