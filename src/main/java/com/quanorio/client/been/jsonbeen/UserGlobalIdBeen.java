/*
 * Carries one String, UserGlobalId, which is null until its setter runs and returned exactly as
 * stored.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class UserGlobalIdBeen {
    private String UserGlobalId;

    public final String getUserGlobalId() {
        return this.UserGlobalId;
    }

    public final void setUserGlobalId(String str) {
        this.UserGlobalId = str;
    }
}
