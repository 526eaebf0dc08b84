/*
 * Combines a page of rows with header values for one record: ListData is the rows as one String,
 * RecordCount the boxed count, and the Total fields summary figures, all held as text. The getters
 * and setters neither link nor derive fields, so totals are not checked against ListData and stay
 * whatever the caller stored.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

/*加息计划*/
@Metadata
public final class ListDataPlanBeen {
    private String IncreaseLv;
    private String IncreaseMoney;
    private String IncreaseTime;
    private String ListData;
    private String LoanTitle;
    /**
     * RecordCount is the only non-String field; a null here must be handled before unboxing, e.g.
     * int n = getRecordCount() throws when it was never set.
     */
    private Integer RecordCount;
    /**
     * TotalDs, TotalYqfx and TotalYs stay as received, so a value like "12.50" must be parsed
     * before use.
     */
    private String TotalDs;
    private String TotalYqfx;
    private String TotalYs;

    public final String getIncreaseLv() {
        return IncreaseLv;
    }

    public final String getIncreaseMoney() {
        return IncreaseMoney;
    }

    public final String getIncreaseTime() {
        return IncreaseTime;
    }

    public final String getListData() {
        return ListData;
    }

    public final String getLoanTitle() {
        return LoanTitle;
    }

    public final Integer getRecordCount() {
        return RecordCount;
    }

    public final String getTotalDs() {
        return TotalDs;
    }

    public final String getTotalYqfx() {
        return TotalYqfx;
    }

    public final String getTotalYs() {
        return TotalYs;
    }

    public final void setIncreaseLv(String increaseLv) {
        IncreaseLv = increaseLv;
    }

    public final void setIncreaseMoney(String increaseMoney) {
        IncreaseMoney = increaseMoney;
    }

    public final void setIncreaseTime(String increaseTime) {
        IncreaseTime = increaseTime;
    }

    public final void setListData(String listData) {
        ListData = listData;
    }

    public final void setLoanTitle(String loanTitle) {
        LoanTitle = loanTitle;
    }

    public final void setRecordCount(Integer recordCount) {
        RecordCount = recordCount;
    }

    public final void setTotalDs(String totalDs) {
        TotalDs = totalDs;
    }

    public final void setTotalYqfx(String totalYqfx) {
        TotalYqfx = totalYqfx;
    }

    public final void setTotalYs(String totalYs) {
        TotalYs = totalYs;
    }
}
