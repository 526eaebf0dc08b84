/*
 * Holds nine Strings: RemainMoney, MinLv, MaxLv, MinMonth, AutoId, LoanCata, BidMoney, MaxMonth
 * and Useable. Min and max pairs are stored as given; nothing here checks that a minimum stays at
 * or below its maximum or that BidMoney fits RemainMoney.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetBidDetailBeen {
    private String RemainMoney;
    /**
     * MinLv and MaxLv are text, so range checks need parsing: "9".compareTo("12") is positive,
     * which would wrongly rank 9 above 12.
     */
    private String MinLv;
    private String MaxLv;
    /**
     * MinMonth and MaxMonth follow the same rule; parse both before testing that a term lies
     * between them.
     */
    private String MinMonth;
    private String AutoId;
    private String LoanCata;
    private String BidMoney;
    private String MaxMonth;
    private String Useable;

    public final String getRemainMoney() {
        return RemainMoney;
    }

    public final void setRemainMoney(String RemainMoney) {
        this.RemainMoney = RemainMoney;
    }

    public final String getMinLv() {
        return MinLv;
    }

    public final void setMinLv(String MinLv) {
        this.MinLv = MinLv;
    }

    public final String getMaxLv() {
        return MaxLv;
    }

    public final void setMaxLv(String MaxLv) {
        this.MaxLv = MaxLv;
    }

    public final String getMinMonth() {
        return MinMonth;
    }

    public final void setMinMonth(String MinMonth) {
        this.MinMonth = MinMonth;
    }

    public final String getAutoId() {
        return AutoId;
    }

    public final void setAutoId(String AutoId) {
        this.AutoId = AutoId;
    }

    public final String getLoanCata() {
        return LoanCata;
    }

    public final void setLoanCata(String LoanCata) {
        this.LoanCata = LoanCata;
    }

    public final String getBidMoney() {
        return BidMoney;
    }

    public final void setBidMoney(String BidMoney) {
        this.BidMoney = BidMoney;
    }

    public final String getMaxMonth() {
        return MaxMonth;
    }

    public final void setMaxMonth(String MaxMonth) {
        this.MaxMonth = MaxMonth;
    }

    public final String getUseable() {
        return Useable;
    }

    public final void setUseable(String Useable) {
        this.Useable = Useable;
    }
}
