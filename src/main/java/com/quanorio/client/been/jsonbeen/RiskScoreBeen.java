/*
 * Holds one String, RiskType, which is null until set and returned unchanged by its getter.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class RiskScoreBeen {
    private String RiskType;

    public final String getRiskType() {
        return this.RiskType;
    }

    public final void setRiskType(String str) {
        this.RiskType = str;
    }
}
