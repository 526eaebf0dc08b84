/*
 * Wraps a single UserGlobalId String that is null until set; the class and its field share one
 * name, which Java keeps apart by context.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class UserGlobalId {
    private String UserGlobalId;

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setUserGlobalId(String UserGlobalId) {
        this.UserGlobalId = UserGlobalId;
    }
}
