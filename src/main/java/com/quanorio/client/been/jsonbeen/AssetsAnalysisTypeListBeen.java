/*
 * Holds DsBj, DsLx, LoanTypeName and TotalDsMoney as Strings with plain accessors; TotalDsMoney is
 * stored as given and is not derived from DsBj or DsLx here.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class AssetsAnalysisTypeListBeen {
    private String DsBj;
    private String DsLx;
    private String LoanTypeName;
    /**
     * Amounts are Strings, so summing needs parsing first; new BigDecimal on null throws
     * NullPointerException and on non-numeric text throws NumberFormatException.
     */
    private String TotalDsMoney;

    public final String getDsBj() {
        return DsBj;
    }

    public final void setDsBj(String DsBj) {
        this.DsBj = DsBj;
    }

    public final String getDsLx() {
        return DsLx;
    }

    public final void setDsLx(String DsLx) {
        this.DsLx = DsLx;
    }

    public final String getLoanTypeName() {
        return LoanTypeName;
    }

    public final void setLoanTypeName(String LoanTypeName) {
        this.LoanTypeName = LoanTypeName;
    }

    public final String getTotalDsMoney() {
        return TotalDsMoney;
    }

    public final void setTotalDsMoney(String TotalDsMoney) {
        this.TotalDsMoney = TotalDsMoney;
    }
}
