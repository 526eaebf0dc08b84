/*
 * Carries sixteen String fields describing one loan detail, filled through setters and read back
 * through getters that return exactly what was stored, with null for any field never set. No
 * method validates, trims or converts values, and none depends on another, so setters can be
 * called in any order. The only behaviour beyond storage is toString, which builds a one-line text
 * of all sixteen fields.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LendDetailInfoBeen {
    private String DetailId;
    private String IncreaseLv;
    private String IsSetBidPass;
    private String LenderId;
    private String LoanCata;
    private String LoanGlobalId;
    private String LoanNote;
    private String LoanRank;
    private String LoanTitle;
    private String LoanType;
    private String LossDate;
    private String Lv;
    private String State;
    /**
     * SurplusMoaney, TotalMoney and the Lv fields are text, not numbers; comparing or summing them
     * needs parsing by the caller, and a null or non-numeric value fails there, not here.
     */
    private String SurplusMoaney;
    private String TotalMoney;
    private String UnitName;

    public final String getDetailId() {
        return DetailId;
    }

    public final String getIncreaseLv() {
        return IncreaseLv;
    }

    public final String getIsSetBidPass() {
        return IsSetBidPass;
    }

    public final String getLenderId() {
        return LenderId;
    }

    public final String getLoanCata() {
        return LoanCata;
    }

    public final String getLoanGlobalId() {
        return LoanGlobalId;
    }

    public final String getLoanNote() {
        return LoanNote;
    }

    public final String getLoanRank() {
        return LoanRank;
    }

    public final String getLoanTitle() {
        return LoanTitle;
    }

    public final String getLoanType() {
        return LoanType;
    }

    public final String getLossDate() {
        return LossDate;
    }

    public final String getLv() {
        return Lv;
    }

    public final String getState() {
        return State;
    }

    public final String getSurplusMoaney() {
        return SurplusMoaney;
    }

    public final String getTotalMoney() {
        return TotalMoney;
    }

    public final String getUnitName() {
        return UnitName;
    }

    public final void setDetailId(String detailId) {
        DetailId = detailId;
    }

    public final void setIncreaseLv(String increaseLv) {
        IncreaseLv = increaseLv;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged in
     * IsSetBidPass; the type is String, so any flag meaning comes from the text the caller passes.
     */
    public final void setIsSetBidPass(String isPass) {
        IsSetBidPass = isPass;
    }

    public final void setLenderId(String lenderId) {
        LenderId = lenderId;
    }

    public final void setLoanCata(String loanCata) {
        LoanCata = loanCata;
    }

    public final void setLoanGlobalId(String loanGlobalId) {
        LoanGlobalId = loanGlobalId;
    }

    public final void setLoanNote(String loanNote) {
        LoanNote = loanNote;
    }

    public final void setLoanRank(String loanRank) {
        LoanRank = loanRank;
    }

    public final void setLoanTitle(String loanTitle) {
        LoanTitle = loanTitle;
    }

    public final void setLoanType(String loanType) {
        LoanType = loanType;
    }

    public final void setLossDate(String lossDate) {
        LossDate = lossDate;
    }

    public final void setLv(String lv) {
        Lv = lv;
    }

    public final void setState(String state) {
        State = state;
    }

    public final void setSurplusMoaney(String surplusMoaney) {
        SurplusMoaney = surplusMoaney;
    }

    public final void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public final void setUnitName(String unitName) {
        UnitName = unitName;
    }


    /**
     * Concatenates fields in an order different from their declaration, starting with TotalMoney
     * and ending with LoanCata; a null field appears as the word null, e.g. an unset Lv yields
     * "Lv=null". Adding a field needs a matching edit here or it is left out of the text.
     */
    public String toString() {
        return "LendDetailInfoBeen(TotalMoney=" + this.TotalMoney + ", SurplusMoaney=" + this.SurplusMoaney + ", LossDate=" + this.LossDate + ", Lv=" + this.Lv + ", IncreaseLv=" + this.IncreaseLv + ", DetailId=" + this.DetailId + ", LenderId=" + this.LenderId + ", LoanGlobalId=" + this.LoanGlobalId + ", LoanTitle=" + this.LoanTitle + ", UnitName=" + this.UnitName + ", LoanRank=" + this.LoanRank + ", LoanType=" + this.LoanType + ", IsSetBidPass=" + this.IsSetBidPass + ", State=" + this.State + ", LoanNote=" + this.LoanNote + ", LoanCata=" + this.LoanCata + ")";
    }
}
