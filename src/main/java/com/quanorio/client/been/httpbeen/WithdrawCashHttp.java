/*
 * Groups UserGlobalId, Txje, AccountId, Pass and MfTx behind plain accessors with no validation or
 * conversion; each getter returns exactly what was last set, or null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class WithdrawCashHttp {
    private String UserGlobalId;
    private String Txje;
    private String AccountId;
    private String Pass;
    /**
     * MfTx is a Boolean, so it has three states: null when never set, true or false; an if test on
     * it while null throws NullPointerException on unboxing.
     */
    private Boolean MfTx;

    public final Boolean getMfTx() {
        return MfTx;
    }

    public final void setMfTx(Boolean MfTx) {
        this.MfTx = MfTx;
    }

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

    public final String getAccountId() {
        return AccountId;
    }

    public final void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    public final String getPass() {
        return Pass;
    }

    public final void setPass(String Pass) {
        this.Pass = Pass;
    }
}
