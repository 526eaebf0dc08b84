/*
 * Groups a new mobile number, an SMS code, its SmsCodeId and the user's UserGlobalId as Strings,
 * each set and read unchanged; an unset field reads as null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class ChangePhoneHttp {
    private String NewMobile;
    /**
     * The code and its id are separate fields, and nothing here ties one to the other.
     */
    private String SmsCode;
    private String SmsCodeId;
    private String UserGlobalId;

    public final String getNewMobile() {
        return NewMobile;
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

    public final void setNewMobile(String newMobile) {
        NewMobile = newMobile;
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
