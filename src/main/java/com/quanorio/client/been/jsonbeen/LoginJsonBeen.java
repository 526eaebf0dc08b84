/*
 * Holds eight text values as one mutable record: each private String field starts null, and within
 * this class it is read and written only by its matching getter and setter. These pass values
 * through unchanged, with no checks, trimming or conversion. No method depends on another, so the
 * setters may be called in any order, and any subset of fields may stay null.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LoginJsonBeen {
    private String IDRz;
    private String IsSecretPass;
    private String Mobile;
    private String RealName;
    private String RegTime;
    private String SecretKey;
    private String UserGlobalId;
    private String Username;

    public final String getIDRz() {
        return this.IDRz;
    }

    public final String getIsSecretPass() {
        return this.IsSecretPass;
    }

    public final String getMobile() {
        return this.Mobile;
    }

    public final String getRealName() {
        return this.RealName;
    }

    public final String getRegTime() {
        return this.RegTime;
    }

    /**
     * Returns exactly what was passed to setSecretKey, or null if it was never set; nothing here
     * masks, copies or clears the value.
     */
    public final String getSecretKey() {
        return this.SecretKey;
    }

    public final String getUserGlobalId() {
        return this.UserGlobalId;
    }

    public final String getUsername() {
        return this.Username;
    }

    public final void setIDRz(String str) {
        this.IDRz = str;
    }

    public final void setIsSecretPass(String str) {
        this.IsSecretPass = str;
    }

    public final void setMobile(String str) {
        this.Mobile = str;
    }

    public final void setRealName(String str) {
        this.RealName = str;
    }

    public final void setRegTime(String str) {
        this.RegTime = str;
    }

    public final void setSecretKey(String str) {
        this.SecretKey = str;
    }

    public final void setUserGlobalId(String str) {
        this.UserGlobalId = str;
    }

    public final void setUsername(String str) {
        this.Username = str;
    }
}
