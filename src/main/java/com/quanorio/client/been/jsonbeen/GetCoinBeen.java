/*
 * Wraps a single TotalJifen String, null until set; arithmetic on it needs parsing first.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetCoinBeen {
    private String TotalJifen;

    public final String getTotalJifen() {
        return TotalJifen;
    }

    public final void setTotalJifen(String TotalJifen) {
        this.TotalJifen = TotalJifen;
    }
}
