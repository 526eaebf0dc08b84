/*
 * Wraps a list of ReceiablePlanBeen entries together with seven String values kept beside it,
 * including TotalDs, TotalYs and TotalYqfx. These totals are stored independently of the list, and
 * no method here sums the entries. The totals and the list can therefore disagree unless whoever
 * fills the object keeps them in step.
 */
package com.quanorio.client.been.jsonbeen;

import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class ReceiablePlanListBeen {
    private String IncreaseLv;
    private String IncreaseMoney;
    private String IncreaseTime;
    private String LoanTitle;
    private ArrayList<ReceiablePlanBeen> receiablePlanBeen;
    private String TotalDs;
    private String TotalYqfx;
    private String TotalYs;

    public final String getIncreaseLv() {
        return this.IncreaseLv;
    }

    public final String getIncreaseMoney() {
        return this.IncreaseMoney;
    }

    public final String getIncreaseTime() {
        return this.IncreaseTime;
    }

    public final String getLoanTitle() {
        return this.LoanTitle;
    }

    /**
     * Returns the same ArrayList instance that setReceiablePlanBeen stored, not a copy, so changes
     * made through either reference show up in both; the result is null until the setter runs.
     */
    public final ArrayList<ReceiablePlanBeen> getReceiablePlanBeen() {
        return this.receiablePlanBeen;
    }

    public final String getTotalDs() {
        return this.TotalDs;
    }

    public final String getTotalYqfx() {
        return this.TotalYqfx;
    }

    public final String getTotalYs() {
        return this.TotalYs;
    }

    public final void setIncreaseLv(String str) {
        this.IncreaseLv = str;
    }

    public final void setIncreaseMoney(String str) {
        this.IncreaseMoney = str;
    }

    public final void setIncreaseTime(String str) {
        this.IncreaseTime = str;
    }

    public final void setLoanTitle(String str) {
        this.LoanTitle = str;
    }

    public final void setReceiablePlanBeen(ArrayList<ReceiablePlanBeen> arrayList) {
        this.receiablePlanBeen = arrayList;
    }

    public final void setTotalDs(String str) {
        this.TotalDs = str;
    }

    public final void setTotalYqfx(String str) {
        this.TotalYqfx = str;
    }

    public final void setTotalYs(String str) {
        this.TotalYs = str;
    }
}
