/*
 * Describes one element of the list held by ReceiablePlanListBeen and keeps ten String values,
 * each defaulting to null with a plain getter and setter. Dates, counts and amounts are all kept
 * as text. Comparing, sorting or summing them therefore needs parsing by the caller, and a
 * malformed value is never rejected here.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class ReceiablePlanBeen {
    private String Bj;
    private String DsDate;
    private String IssueNo;
    private String Lx;
    private String Money;
    private String ProfitSources;
    private String ProfitState;
    private String TotalIssue;
    private String Yqfaxi;
    private String YsDate;

    public final String getBj() {
        return this.Bj;
    }

    public final String getDsDate() {
        return this.DsDate;
    }

    /**
     * IssueNo and TotalIssue are unrelated strings as far as this class is concerned; no check
     * ties one to the other, so a pair such as "5" and "3" is stored as given.
     */
    public final String getIssueNo() {
        return this.IssueNo;
    }

    public final String getLx() {
        return this.Lx;
    }

    /**
     * Money is text, so adding several entries means parsing each one first; an empty or
     * non-numeric string is accepted here without complaint.
     */
    public final String getMoney() {
        return this.Money;
    }

    public final String getProfitSources() {
        return this.ProfitSources;
    }

    public final String getProfitState() {
        return this.ProfitState;
    }

    public final String getTotalIssue() {
        return this.TotalIssue;
    }

    public final String getYqfaxi() {
        return this.Yqfaxi;
    }

    public final String getYsDate() {
        return this.YsDate;
    }

    public final void setBj(String str) {
        this.Bj = str;
    }

    public final void setDsDate(String str) {
        this.DsDate = str;
    }

    public final void setIssueNo(String str) {
        this.IssueNo = str;
    }

    public final void setLx(String str) {
        this.Lx = str;
    }

    public final void setMoney(String str) {
        this.Money = str;
    }

    public final void setProfitSources(String str) {
        this.ProfitSources = str;
    }

    public final void setProfitState(String str) {
        this.ProfitState = str;
    }

    public final void setTotalIssue(String str) {
        this.TotalIssue = str;
    }

    public final void setYqfaxi(String str) {
        this.Yqfaxi = str;
    }

    public final void setYsDate(String str) {
        this.YsDate = str;
    }
}
