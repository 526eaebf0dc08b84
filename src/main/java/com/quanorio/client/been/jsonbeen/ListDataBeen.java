/*
 * Wraps one page of results: ListData holds the rows as a single String the caller must parse, and
 * RecordCount is a boxed Integer that may be null.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class ListDataBeen {
    private String ListData;
    private Integer RecordCount;

    public final String getListData() {
        return ListData;
    }

    public final Integer getRecordCount() {
        return RecordCount;
    }

    public final void setListData(String listData) {
        ListData = listData;
    }

    public final void setRecordCount(Integer recordCount) {
        RecordCount = recordCount;
    }
}
