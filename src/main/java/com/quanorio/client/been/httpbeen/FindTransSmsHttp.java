/*
 * Combines a NewSecretPass with an SmsCode, its SmsCodeId and a UserGlobalId. Each is a String
 * held by reference with no checks.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class FindTransSmsHttp {
    private String NewSecretPass;
    /**
     * The code and its id are separate fields, so setting one leaves the other unchanged.
     */
    private String SmsCode;
    private String SmsCodeId;
    private String UserGlobalId;

    public final String getNewSecretPass() {
        return NewSecretPass;
    }

    public final String getSmsCode() {
        return SmsCode;
    }

    public final String getSmsCodeId() {
        return SmsCodeId;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setNewSecretPass(String newSecretPass) {
        NewSecretPass = newSecretPass;
    }

    public final void setSmsCode(String smsCode) {
        SmsCode = smsCode;
    }

    public final void setSmsCodeId(String smsCodeId) {
        SmsCodeId = smsCodeId;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
