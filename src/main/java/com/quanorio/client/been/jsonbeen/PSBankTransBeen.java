/*
 * Carries one text value, FormHtml, which stays null until set and is stored and returned
 * unchanged by its setter and getter.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class PSBankTransBeen {
    private String FormHtml;

    public final String getFormHtml() {
        return this.FormHtml;
    }

    public final void setFormHtml(String str) {
        this.FormHtml = str;
    }
}
