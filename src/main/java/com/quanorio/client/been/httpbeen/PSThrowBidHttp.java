/*
 * Holds nine String values: an Amount, LoanId, CouponId, OrderNo, a BidPassword, a SecretPassword,
 * a CheckCode, TerminalInfo and the user's UserGlobalId. Each is stored and returned by reference
 * with no checks, and any field left unset reads as null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class PSThrowBidHttp {
    /**
     * Amount is text and is not parsed, so zero, negative or malformed values pass through
     * unchanged.
     */
    private String Amount;
    private String BidPassword;
    private String CheckCode;
    /**
     * No field is required by this class, and null is stored like any other value.
     */
    private String CouponId;
    private String LoanId;
    private String OrderNo;
    private String SecretPassword;
    /**
     * TerminalInfo is free text with no length limit in this class.
     */
    private String TerminalInfo;
    private String UserGlobalId;

    public final String getAmount() {
        return Amount;
    }

    public final String getBidPassword() {
        return BidPassword;
    }

    public final String getCheckCode() {
        return CheckCode;
    }

    public final String getCouponId() {
        return CouponId;
    }

    public final String getLoanId() {
        return LoanId;
    }

    public final String getOrderNo() {
        return OrderNo;
    }

    public final String getSecretPassword() {
        return SecretPassword;
    }

    public final String getTerminalInfo() {
        return TerminalInfo;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setAmount(String amount) {
        Amount = amount;
    }

    public final void setBidPassword(String bidPassword) {
        BidPassword = bidPassword;
    }

    public final void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }

    public final void setCouponId(String couponId) {
        CouponId = couponId;
    }

    public final void setLoanId(String loanId) {
        LoanId = loanId;
    }

    public final void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public final void setSecretPassword(String secretPassword) {
        SecretPassword = secretPassword;
    }

    public final void setTerminalInfo(String terminalInfo) {
        TerminalInfo = terminalInfo;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
