/*
 * Holds BankName, EBankLimit, CanQuickPay, ExactBankCode, PzhBankCode, DailyLimit and SingleLimit.
 * Limits differ in type: EBankLimit is a String while DailyLimit and SingleLimit are Double, so
 * comparing them means converting one side.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetBankBindInfoBeen {
    private String BankName;
    private String EBankLimit;
    /**
     * CanQuickPay may be null; Boolean.TRUE.equals(getCanQuickPay()) treats null as false instead
     * of throwing on unboxing.
     */
    private Boolean CanQuickPay;
    private String ExactBankCode;
    private String PzhBankCode;
    private Double DailyLimit;
    private Double SingleLimit;

    public final String getBankName() {
        return BankName;
    }

    /**
     * The parameter is lowercase bankName, so the bare assignment reaches the field BankName
     * without this; Java names are case-sensitive.
     */
    public final void setBankName(String bankName) {
        BankName = bankName;
    }

    public final String getEBankLimit() {
        return EBankLimit;
    }

    public final void setEBankLimit(String EBankLimit) {
        this.EBankLimit = EBankLimit;
    }

    public final Boolean getCanQuickPay() {
        return CanQuickPay;
    }

    public final void setCanQuickPay(Boolean CanQuickPay) {
        this.CanQuickPay = CanQuickPay;
    }

    public final String getExactBankCode() {
        return ExactBankCode;
    }

    public final void setExactBankCode(String ExactBankCode) {
        this.ExactBankCode = ExactBankCode;
    }

    public final String getPzhBankCode() {
        return PzhBankCode;
    }

    public final void setPzhBankCode(String PzhBankCode) {
        this.PzhBankCode = PzhBankCode;
    }

    public final Double getDailyLimit() {
        return DailyLimit;
    }

    public final void setDailyLimit(Double DailyLimit) {
        this.DailyLimit = DailyLimit;
    }

    public final Double getSingleLimit() {
        return SingleLimit;
    }

    public final void setSingleLimit(Double SingleLimit) {
        this.SingleLimit = SingleLimit;
    }
}
