/*
 * Holds YsLx, YsBj, DsLx and DsBj as Strings with plain accessors; no total is derived here, and
 * each value is set independently.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetProfitInfoBeen {
    private String YsLx;
    private String YsBj;
    /**
     * DsLx and DsBj share names with fields of AssetsAnalysisTypeListBeen, but the classes share
     * no code, so changing one leaves the other as is.
     */
    private String DsLx;
    private String DsBj;

    public final String getYsLx() {
        return YsLx;
    }

    public final void setYsLx(String YsLx) {
        this.YsLx = YsLx;
    }

    public final String getYsBj() {
        return YsBj;
    }

    public final void setYsBj(String YsBj) {
        this.YsBj = YsBj;
    }

    public final String getDsLx() {
        return DsLx;
    }

    public final void setDsLx(String DsLx) {
        this.DsLx = DsLx;
    }

    public final String getDsBj() {
        return DsBj;
    }

    public final void setDsBj(String DsBj) {
        this.DsBj = DsBj;
    }
}
