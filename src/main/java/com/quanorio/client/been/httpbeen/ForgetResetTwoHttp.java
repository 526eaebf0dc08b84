/*
 * Pairs a NewLoginPass with a UserGlobalId as Strings; nothing checks the password's length or
 * content, and unset fields read as null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class ForgetResetTwoHttp {
    private String NewLoginPass;
    private String UserGlobalId;

    public final String getNewLoginPass() {
        return NewLoginPass;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setNewLoginPass(String newLoginPass) {
        NewLoginPass = newLoginPass;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
