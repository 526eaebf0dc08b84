/*
 * Groups four String identifiers, LoanDetailId, LoanGlobalId, LoanId and UserGlobalId, each set
 * and read unchanged.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class LendDetailHttp {
    /**
     * The three loan ids are independent fields. Nothing here checks that they refer to the same
     * record, and any left unset stays null.
     */
    private String LoanDetailId;
    private String LoanGlobalId;
    private String LoanId;
    private String UserGlobalId;

    public final String getLoanDetailId() {
        return LoanDetailId;
    }

    public final String getLoanGlobalId() {
        return LoanGlobalId;
    }

    public final String getLoanId() {
        return LoanId;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setLoanDetailId(String loanDetailId) {
        LoanDetailId = loanDetailId;
    }

    public final void setLoanGlobalId(String loanGlobalId) {
        LoanGlobalId = loanGlobalId;
    }

    public final void setLoanId(String loanId) {
        LoanId = loanId;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
