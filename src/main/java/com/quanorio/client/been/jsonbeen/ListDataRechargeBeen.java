/*
 * Holds a page of rows as the String ListData, a boxed RecordCount that may be null, and a
 * TotalMoney summary kept as text; the accessors only read or write these fields without checks.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

/*充值明细*/
@Metadata
public final class ListDataRechargeBeen {
    private String ListData;
    private Integer RecordCount;
    private String TotalMoney;

    public final String getListData() {
        return ListData;
    }

    public final Integer getRecordCount() {
        return RecordCount;
    }

    public final String getTotalMoney() {
        return TotalMoney;
    }

    public final void setListData(String listData) {
        ListData = listData;
    }

    public final void setRecordCount(Integer recordCount) {
        RecordCount = recordCount;
    }

    public final void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }
}
