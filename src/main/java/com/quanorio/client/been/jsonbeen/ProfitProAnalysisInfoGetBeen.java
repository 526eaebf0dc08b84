/*
 * Groups seven text values into one mutable record. Every field is held as a String, so amounts
 * come out exactly as they were set, with no numeric parsing, rounding or validation. Each field
 * starts null and has a plain getter and setter that do no checks, so the setters can be called in
 * any order.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class ProfitProAnalysisInfoGetBeen {
    private String CdbDsBj;
    private String CdbDsLx;
    private String DsByTypeList;
    private String TotalDsMoney;
    private String TotalProfit;
    private String XfdDsBj;
    private String XfdDsLx;

    public final String getCdbDsBj() {
        return this.CdbDsBj;
    }

    public final String getCdbDsLx() {
        return this.CdbDsLx;
    }

    /**
     * Despite its name, this value is held as a single String rather than a collection; any
     * splitting or parsing of it is left to the caller.
     */
    public final String getDsByTypeList() {
        return this.DsByTypeList;
    }

    public final String getTotalDsMoney() {
        return this.TotalDsMoney;
    }

    public final String getTotalProfit() {
        return this.TotalProfit;
    }

    public final String getXfdDsBj() {
        return this.XfdDsBj;
    }

    public final String getXfdDsLx() {
        return this.XfdDsLx;
    }

    public final void setCdbDsBj(String str) {
        this.CdbDsBj = str;
    }

    public final void setCdbDsLx(String str) {
        this.CdbDsLx = str;
    }

    public final void setDsByTypeList(String str) {
        this.DsByTypeList = str;
    }

    public final void setTotalDsMoney(String str) {
        this.TotalDsMoney = str;
    }

    public final void setTotalProfit(String str) {
        this.TotalProfit = str;
    }

    public final void setXfdDsBj(String str) {
        this.XfdDsBj = str;
    }

    public final void setXfdDsLx(String str) {
        this.XfdDsLx = str;
    }
}
