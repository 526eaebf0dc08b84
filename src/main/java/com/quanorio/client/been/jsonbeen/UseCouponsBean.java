/*
 * Mutable record of eleven values, several of which start with defaults. BidType, LoanId and
 * LoanState start at 0, Date at 0L, IsUse at false and IncreaseLv at the text "0.0". BidId,
 * LoanGlobalId, LoanStateDescription, LoanTitle and Money start null. The setters accept null and
 * overwrite these defaults, so a getter can still return null after construction.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class UseCouponsBean {
    private String BidId;
    private Integer BidType = 0;
    /**
     * Date is a Long rather than text; 0L only means setDate has not been called, and the unit of
     * the number depends on whoever supplies it.
     */
    private Long Date = 0L;
    /**
     * IncreaseLv stays a String even though its default reads as a decimal, so any arithmetic on
     * it needs parsing first.
     */
    private String IncreaseLv = "0.0";
    private Boolean IsUse = false;
    private String LoanGlobalId;
    private Integer LoanId = 0;
    private Integer LoanState = 0;
    private String LoanStateDescription;
    private String LoanTitle;
    /**
     * Unlike the other numeric fields, Money has no default, so getMoney returns null until
     * setMoney runs.
     */
    private Double Money;

    public final String getBidId() {
        return this.BidId;
    }

    public final Integer getBidType() {
        return this.BidType;
    }

    public final Long getDate() {
        return this.Date;
    }

    public final String getIncreaseLv() {
        return this.IncreaseLv;
    }

    public final Boolean getIsUse() {
        return this.IsUse;
    }

    public final String getLoanGlobalId() {
        return this.LoanGlobalId;
    }

    public final Integer getLoanId() {
        return this.LoanId;
    }

    public final Integer getLoanState() {
        return this.LoanState;
    }

    public final String getLoanStateDescription() {
        return this.LoanStateDescription;
    }

    public final String getLoanTitle() {
        return this.LoanTitle;
    }

    public final Double getMoney() {
        return this.Money;
    }

    public final void setBidId(String str) {
        this.BidId = str;
    }

    public final void setBidType(Integer num) {
        this.BidType = num;
    }

    public final void setDate(Long date) {
        this.Date = date;
    }

    public final void setIncreaseLv(String str) {
        this.IncreaseLv = str;
    }

    public final void setIsUse(Boolean bool) {
        this.IsUse = bool;
    }

    public final void setLoanGlobalId(String str) {
        this.LoanGlobalId = str;
    }

    public final void setLoanId(Integer num) {
        this.LoanId = num;
    }

    public final void setLoanState(Integer num) {
        this.LoanState = num;
    }

    public final void setLoanStateDescription(String str) {
        this.LoanStateDescription = str;
    }

    public final void setLoanTitle(String str) {
        this.LoanTitle = str;
    }

    public final void setMoney(Double money) {
        this.Money = money;
    }
}
