/*
 * Holds LoanBaseInfo, ContacterList, LoanWorkInfo and AttList as plain Strings. LaonDetailBeen
 * uses the same four names with typed values, and nothing here converts between the two, so each
 * value stays text.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetBaseInfoBidDetail {
    private String LoanBaseInfo;
    /**
     * ContacterList and AttList are also class names in this package, but here the declared type
     * is String, so no such object is held.
     */
    private String ContacterList;
    private String LoanWorkInfo;
    private String AttList;

    public final String getLoanBaseInfo() {
        return LoanBaseInfo;
    }

    public final void setLoanBaseInfo(String LoanBaseInfo) {
        this.LoanBaseInfo = LoanBaseInfo;
    }

    public final String getContacterList() {
        return ContacterList;
    }

    public final void setContacterList(String ContacterList) {
        this.ContacterList = ContacterList;
    }

    public final String getLoanWorkInfo() {
        return LoanWorkInfo;
    }

    public final void setLoanWorkInfo(String LoanWorkInfo) {
        this.LoanWorkInfo = LoanWorkInfo;
    }

    public final String getAttList() {
        return AttList;
    }

    public final void setAttList(String AttList) {
        this.AttList = AttList;
    }
}
