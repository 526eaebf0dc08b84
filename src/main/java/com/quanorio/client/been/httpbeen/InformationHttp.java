/*
 * Holds PageIndex, PageSize and TypeId, all as Integer.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class InformationHttp {
    /**
     * These boxed Integers default to null, and unboxing an unset one throws. Unlike
     * GetLoanListHttp, where TypeId is a String, TypeId here is numeric.
     */
    private Integer PageIndex;
    private Integer PageSize;
    private Integer TypeId;

    public final Integer getPageIndex() {
        return PageIndex;
    }

    public final Integer getPageSize() {
        return PageSize;
    }

    public final Integer getTypeId() {
        return TypeId;
    }

    public final void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public final void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public final void setTypeId(Integer typeId) {
        TypeId = typeId;
    }
}
