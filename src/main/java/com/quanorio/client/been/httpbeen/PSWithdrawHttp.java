/*
 * Holds a UserGlobalId, a WithdrawAmount and a WithdrawType as Strings.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class PSWithdrawHttp {
    private String UserGlobalId;
    /**
     * The amount is kept as text and not parsed, so a value such as "0" or "-5" is stored as
     * given. The type is likewise an unchecked String.
     */
    private String WithdrawAmount;
    private String WithdrawType;

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final String getWithdrawAmount() {
        return WithdrawAmount;
    }

    public final String getWithdrawType() {
        return WithdrawType;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }

    public final void setWithdrawAmount(String withdrawAmount) {
        WithdrawAmount = withdrawAmount;
    }

    public final void setWithdrawType(String withdrawType) {
        WithdrawType = withdrawType;
    }
}
