/*
 * Holds ten String values for an auto-bid entry. They are set and read one at a time through plain
 * setters and getters, and nothing is validated or derived. Each setter stores the reference it
 * gets, null included, and each getter returns it unchanged, so a field that was never set reads
 * as null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class AutoBidAddHttp {
    private String AutoId;
    private String AutoState;
    /**
     * Amounts are kept as text, so nothing here checks range, sign or format. A value such as
     * "100.50" is stored exactly as given.
     */
    private String BidMoney;
    private String LoanCata;
    /**
     * The Min and Max pairs are independent fields, and nothing here checks that a min is not
     * above its max.
     */
    private String MaxLv;
    private String MaxMonth;
    private String MinLv;
    private String MinMonth;
    private String RemainMoney;
    private String UserGlobalId;

    public final String getAutoId() {
        return AutoId;
    }

    public final String getAutoState() {
        return AutoState;
    }

    public final String getBidMoney() {
        return BidMoney;
    }

    public final String getLoanCata() {
        return LoanCata;
    }

    public final String getMaxLv() {
        return MaxLv;
    }

    public final String getMaxMonth() {
        return MaxMonth;
    }

    public final String getMinLv() {
        return MinLv;
    }

    public final String getMinMonth() {
        return MinMonth;
    }

    public final String getRemainMoney() {
        return RemainMoney;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setAutoId(String autoId) {
        AutoId = autoId;
    }

    public final void setAutoState(String autoState) {
        AutoState = autoState;
    }

    public final void setBidMoney(String bidMoney) {
        BidMoney = bidMoney;
    }

    public final void setLoanCata(String loanCata) {
        LoanCata = loanCata;
    }

    public final void setMaxLv(String maxLv) {
        MaxLv = maxLv;
    }

    public final void setMaxMonth(String maxMonth) {
        MaxMonth = maxMonth;
    }

    public final void setMinLv(String minLv) {
        MinLv = minLv;
    }

    public final void setMinMonth(String minMonth) {
        MinMonth = minMonth;
    }

    public final void setRemainMoney(String remainMoney) {
        RemainMoney = remainMoney;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
