/*
 * Pairs ListData and RecordCount with two summary totals, TotalShouxuFee and TotalTxMoney, kept as
 * Strings; every accessor just stores or returns its field.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

/*提现记录*/

@Metadata
public final class ListDataBeenRecordWithdraw {
    private String ListData;
    /**
     * Being an Integer rather than int, RecordCount stays null until set, and unboxing it into an
     * int then throws NullPointerException.
     */
    private Integer RecordCount;
    private String TotalShouxuFee;
    private String TotalTxMoney;

    public final String getListData() {
        return ListData;
    }

    public final Integer getRecordCount() {
        return RecordCount;
    }

    public final String getTotalShouxuFee() {
        return TotalShouxuFee;
    }

    public final String getTotalTxMoney() {
        return TotalTxMoney;
    }

    public final void setListData(String listData) {
        ListData = listData;
    }

    public final void setRecordCount(Integer recordCount) {
        RecordCount = recordCount;
    }

    public final void setTotalShouxuFee(String totalShouxuFee) {
        TotalShouxuFee = totalShouxuFee;
    }

    public final void setTotalTxMoney(String totalTxMoney) {
        TotalTxMoney = totalTxMoney;
    }
}
