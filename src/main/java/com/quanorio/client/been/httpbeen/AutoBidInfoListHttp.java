/*
 * Holds two String identifiers, AutoId and UserGlobalId, with plain getters and setters; nothing
 * is checked, and unset values read as null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class AutoBidInfoListHttp {
    private String AutoId;
    private String UserGlobalId;

    public final String getAutoId() {
        return AutoId;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setAutoId(String autoId) {
        AutoId = autoId;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
