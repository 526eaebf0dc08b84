/*
 * Holds eight String fields for one loan's detail view, including LoanMoney, KtMoney, LoanTitle
 * and RepayMode, each with a getter and setter that only store or return the value. No field is
 * derived from another, and all start null.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LoanTasteDetailBeen {
    /**
     * InterestMode and RepayMode are kept as free text; no set of allowed values is checked.
     */
    private String InterestMode;
    /**
     * KtMoney and LoanMoney are separate text fields, so any relation between them is up to the
     * caller; both need parsing before arithmetic.
     */
    private String KtMoney;
    private String LoanLv;
    private String LoanMoney;
    private String LoanTitle;
    private String RepayMode;
    private String Unit;
    private String Units;

    public final String getInterestMode() {
        return InterestMode;
    }

    public final String getKtMoney() {
        return KtMoney;
    }

    public final String getLoanLv() {
        return LoanLv;
    }

    public final String getLoanMoney() {
        return LoanMoney;
    }

    public final String getLoanTitle() {
        return LoanTitle;
    }

    public final String getRepayMode() {
        return RepayMode;
    }

    public final String getUnit() {
        return Unit;
    }

    public final String getUnits() {
        return Units;
    }

    public final void setInterestMode(String interestMode) {
        InterestMode = interestMode;
    }

    public final void setKtMoney(String ktMoney) {
        KtMoney = ktMoney;
    }

    public final void setLoanLv(String loanLv) {
        LoanLv = loanLv;
    }

    public final void setLoanMoney(String loanMoney) {
        LoanMoney = loanMoney;
    }

    public final void setLoanTitle(String loanTitle) {
        LoanTitle = loanTitle;
    }

    public final void setRepayMode(String repayMode) {
        RepayMode = repayMode;
    }

    public final void setUnit(String unit) {
        Unit = unit;
    }

    public final void setUnits(String units) {
        Units = units;
    }
}
