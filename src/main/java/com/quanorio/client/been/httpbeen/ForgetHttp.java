/*
 * Carries a Mobile number with an SmsCode and its CodeId, all Strings stored as given. Unlike most
 * classes in this package, it has no UserGlobalId field.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class ForgetHttp {
    private String CodeId;
    private String Mobile;
    private String SmsCode;

    public final String getCodeId() {
        return CodeId;
    }

    public final String getMobile() {
        return Mobile;
    }

    public final String getSmsCode() {
        return SmsCode;
    }

    public final void setCodeId(String codeId) {
        CodeId = codeId;
    }

    public final void setMobile(String mobile) {
        Mobile = mobile;
    }

    public final void setSmsCode(String smsCode) {
        SmsCode = smsCode;
    }
}
