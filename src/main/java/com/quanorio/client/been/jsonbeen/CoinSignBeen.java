/*
 * Holds AddJifen, Continuous and EnableJifen as Strings; each is set and read on its own, and
 * EnableJifen is not updated here when AddJifen changes.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class CoinSignBeen {
    private String AddJifen;
    /**
     * Continuous is text as well; any numeric test on it needs parsing first, which throws on
     * null.
     */
    private String Continuous;
    private String EnableJifen;

    public final String getAddJifen() {
        return AddJifen;
    }

    public final void setAddJifen(String AddJifen) {
        this.AddJifen = AddJifen;
    }

    public final String getContinuous() {
        return Continuous;
    }

    public final void setContinuous(String Continuous) {
        this.Continuous = Continuous;
    }

    public final String getEnableJifen() {
        return EnableJifen;
    }

    public final void setEnableJifen(String EnableJifen) {
        this.EnableJifen = EnableJifen;
    }
}
