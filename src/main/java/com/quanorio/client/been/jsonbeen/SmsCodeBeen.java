/*
 * Holds a single String, CodeId, which is null until set and returned unchanged.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class SmsCodeBeen {
    private String CodeId;

    public final String getCodeId() {
        return this.CodeId;
    }

    public final void setCodeId(String str) {
        this.CodeId = str;
    }
}
