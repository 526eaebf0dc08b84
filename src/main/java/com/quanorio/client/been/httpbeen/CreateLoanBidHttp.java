/*
 * Holds six String values: an amount, the LoanId and RedBagId, two passwords (BidPass and
 * SecretPass) and the user's UserGlobalId. Each setter stores its argument as is and each getter
 * returns it, so unset fields stay null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class CreateLoanBidHttp {
    /**
     * The amount is text, so this class does no parsing or rounding and no check for zero or
     * negative values.
     */
    private String BidMoney;
    /**
     * BidPass and SecretPass are distinct fields, each held as a plain String for the life of the
     * object.
     */
    private String BidPass;
    private String LoanId;
    private String RedBagId;
    private String SecretPass;
    private String UserGlobalId;

    public final String getBidMoney() {
        return BidMoney;
    }

    public final String getBidPass() {
        return BidPass;
    }

    public final String getLoanId() {
        return LoanId;
    }

    public final String getRedBagId() {
        return RedBagId;
    }

    public final String getSecretPass() {
        return SecretPass;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setBidMoney(String bidMoney) {
        BidMoney = bidMoney;
    }

    public final void setBidPass(String bidPass) {
        BidPass = bidPass;
    }

    public final void setLoanId(String loanId) {
        LoanId = loanId;
    }

    public final void setRedBagId(String redBagId) {
        RedBagId = redBagId;
    }

    public final void setSecretPass(String secretPass) {
        SecretPass = secretPass;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
