/*
 * Describes one loan listing in seventeen String fields covering identifiers, title, content,
 * amounts, bid limits, dates and unit fields, with a getter and setter for each. The class stores
 * values exactly as set and derives nothing, so related fields such as MinBidMoney and
 * MaxBidMoney, or LoanMoney and ProfitMoney, are never checked against each other. Unset fields
 * read as null, and no equals or toString override exists.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LoanNewBeen {
    private String BidPubDate;
    private String Content;
    /**
     * LoanGlobalId and LoanId are separate String fields; setting one leaves the other unchanged,
     * so callers needing both must set both.
     */
    private String LoanGlobalId;
    private String LoanId;
    private String LoanLv;
    private String LoanMoney;
    private String LoanState;
    private String LoanTitle;
    /**
     * Bid limits are text: a caller enforcing them must parse both, and a pair such as min "100"
     * with max "50" is stored without complaint.
     */
    private String MaxBidMoney;
    private String MinBidMoney;
    private String ProfitMoney;
    /**
     * BidPubDate and RaiseEndDate keep whatever date text the caller gives; no parsing or ordering
     * check happens.
     */
    private String RaiseEndDate;
    /**
     * Unit, UnitName and Units are three independent fields; none is computed from the others.
     */
    private String Unit;
    private String UnitName;
    private String Units;
    /**
     * YjMoney and YjPercent are stored separately, so the percent is not recomputed from any
     * amount.
     */
    private String YjMoney;
    private String YjPercent;

    public final String getBidPubDate() {
        return BidPubDate;
    }

    public final String getContent() {
        return Content;
    }

    public final String getLoanGlobalId() {
        return LoanGlobalId;
    }

    public final String getLoanId() {
        return LoanId;
    }

    public final String getLoanLv() {
        return LoanLv;
    }

    public final String getLoanMoney() {
        return LoanMoney;
    }

    public final String getLoanState() {
        return LoanState;
    }

    public final String getLoanTitle() {
        return LoanTitle;
    }

    public final String getMaxBidMoney() {
        return MaxBidMoney;
    }

    public final String getMinBidMoney() {
        return MinBidMoney;
    }

    public final String getProfitMoney() {
        return ProfitMoney;
    }

    public final String getRaiseEndDate() {
        return RaiseEndDate;
    }

    public final String getUnit() {
        return Unit;
    }

    public final String getUnitName() {
        return UnitName;
    }

    public final String getUnits() {
        return Units;
    }

    public final String getYjMoney() {
        return YjMoney;
    }

    public final String getYjPercent() {
        return YjPercent;
    }

    public final void setBidPubDate(String bidPubDate) {
        BidPubDate = bidPubDate;
    }

    public final void setContent(String content) {
        Content = content;
    }

    public final void setLoanGlobalId(String loanGlobalId) {
        LoanGlobalId = loanGlobalId;
    }

    public final void setLoanId(String loanId) {
        LoanId = loanId;
    }

    public final void setLoanLv(String loanLv) {
        LoanLv = loanLv;
    }

    public final void setLoanMoney(String loanMoney) {
        LoanMoney = loanMoney;
    }

    public final void setLoanState(String loanState) {
        LoanState = loanState;
    }

    public final void setLoanTitle(String loanTitle) {
        LoanTitle = loanTitle;
    }

    public final void setMaxBidMoney(String maxBidMoney) {
        MaxBidMoney = maxBidMoney;
    }

    public final void setMinBidMoney(String minBidMoney) {
        MinBidMoney = minBidMoney;
    }

    public final void setProfitMoney(String profitMoney) {
        ProfitMoney = profitMoney;
    }

    public final void setRaiseEndDate(String raiseEndDate) {
        RaiseEndDate = raiseEndDate;
    }

    public final void setUnit(String unit) {
        Unit = unit;
    }

    public final void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public final void setUnits(String units) {
        Units = units;
    }

    public final void setYjMoney(String yjMoney) {
        YjMoney = yjMoney;
    }

    public final void setYjPercent(String yjPercent) {
        YjPercent = yjPercent;
    }
}
