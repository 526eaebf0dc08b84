/*
 * Pairs a risk name with a Boolean flag; both start null and are set and read independently.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class RiskProveMessageItem {
    private Boolean isAut;
    private String riskName;

    public final String getRiskName() {
        return this.riskName;
    }

    /**
     * Returns a boxed Boolean that is null until setAut runs, so using it directly in a condition
     * would throw NullPointerException on unboxing.
     */
    public final Boolean isAut() {
        return this.isAut;
    }

    public final void setAut(Boolean bool) {
        this.isAut = bool;
    }

    public final void setRiskName(String str) {
        this.riskName = str;
    }
}
