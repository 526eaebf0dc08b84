/*
 * Holds a LoginName and a LoginPass as plain Strings; the password stays in memory as an ordinary
 * String for as long as the object lives.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class LoginHttp {
    private String LoginName;
    private String LoginPass;

    public final String getLoginName() {
        return LoginName;
    }

    public final String getLoginPass() {
        return LoginPass;
    }

    public final void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public final void setLoginPass(String loginPass) {
        LoginPass = loginPass;
    }
}
