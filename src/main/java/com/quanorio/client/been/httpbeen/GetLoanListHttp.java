/*
 * Holds paging and filter values: LoanType, PageIndex and PageSize as Integer, and TypeId as
 * String.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class GetLoanListHttp {
    /**
     * Boxed Integer fields default to null rather than 0, so an unset value can be told apart from
     * zero. Unboxing a null one into an int throws NullPointerException.
     */
    private Integer LoanType;
    private Integer PageIndex;
    private Integer PageSize;
    private String TypeId;

    public final Integer getLoanType() {
        return LoanType;
    }

    public final Integer getPageIndex() {
        return PageIndex;
    }

    public final Integer getPageSize() {
        return PageSize;
    }

    public final String getTypeId() {
        return TypeId;
    }

    public final void setLoanType(Integer loanType) {
        LoanType = loanType;
    }

    public final void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public final void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public final void setTypeId(String typeId) {
        TypeId = typeId;
    }

}
