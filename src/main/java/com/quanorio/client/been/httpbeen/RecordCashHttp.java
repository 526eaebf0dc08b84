/*
 * Holds query values: a BidLoanType, a StartDate and an EndDate, paging in PageIndex and PageSize,
 * and the user's UserGlobalId.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class RecordCashHttp {
    private String BidLoanType;
    /**
     * Dates are Strings, so nothing is parsed and nothing checks that StartDate is not after
     * EndDate.
     */
    private String EndDate;
    /**
     * The paging values are boxed Integers that stay null until set, and unboxing an unset one to
     * int throws NullPointerException.
     */
    private Integer PageIndex;
    private Integer PageSize;
    private String StartDate;
    private String UserGlobalId;

    public final String getBidLoanType() {
        return BidLoanType;
    }

    public final String getEndDate() {
        return EndDate;
    }

    public final Integer getPageIndex() {
        return PageIndex;
    }

    public final Integer getPageSize() {
        return PageSize;
    }

    public final String getStartDate() {
        return StartDate;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setBidLoanType(String bidLoanType) {
        BidLoanType = bidLoanType;
    }

    public final void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public final void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public final void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public final void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
