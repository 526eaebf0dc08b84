/*
 * Holds an old secret password, a new one and the user's UserGlobalId as Strings; setters
 * overwrite and getters return the stored reference.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class ForGetTransPassHttp {
    /**
     * The old and new values are never compared here, so equal or empty passwords pass through
     * unchanged.
     */
    private String NewSecretPass;
    private String OldSecretPass;
    private String UserGlobalId;

    public final String getNewSecretPass() {
        return NewSecretPass;
    }

    public final String getOldSecretPass() {
        return OldSecretPass;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setNewSecretPass(String newSecretPass) {
        NewSecretPass = newSecretPass;
    }

    public final void setOldSecretPass(String oldSecretPass) {
        OldSecretPass = oldSecretPass;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
