/*
 * Holds a CodeType as Integer, with a Mobile number and an SmsCode as Strings.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class SendSMSHttp {
    /**
     * CodeType is boxed, so it stays null until set, and no range of allowed values is enforced
     * here.
     */
    private Integer CodeType;
    private String Mobile;
    private String SmsCode;

    public final Integer getCodeType() {
        return CodeType;
    }

    public final String getMobile() {
        return Mobile;
    }

    public final String getSmsCode() {
        return SmsCode;
    }

    public final void setCodeType(Integer codeType) {
        CodeType = codeType;
    }

    public final void setMobile(String mobile) {
        Mobile = mobile;
    }

    public final void setSmsCode(String smsCode) {
        SmsCode = smsCode;
    }
}
