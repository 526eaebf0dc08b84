/*
 * Pairs a SecretPass with a UserGlobalId as Strings, stored and returned unchanged; nothing checks
 * the password's length or content, and unset fields read as null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class SetTranPassHttp {
    private String SecretPass;
    private String UserGlobalId;

    public final String getSecretPass() {
        return SecretPass;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setSecretPass(String secretPass) {
        SecretPass = secretPass;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
