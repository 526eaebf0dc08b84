/*
 * Holds six String values: a Mobile number, an SmsCode with its CodeId, a UserPass, an InviteUser
 * value and a VcKey. Setters store each argument as is, and getters return it.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class RegisterHttp {
    private String CodeId;
    /**
     * InviteUser is an ordinary String. Left unset it stays null, and nothing here treats null
     * differently from empty.
     */
    private String InviteUser;
    private String Mobile;
    private String SmsCode;
    private String UserPass;
    /**
     * VcKey is stored and returned unchanged, with no link to the other fields.
     */
    private String VcKey;

    public final String getCodeId() {
        return CodeId;
    }

    public final String getInviteUser() {
        return InviteUser;
    }

    public final String getMobile() {
        return Mobile;
    }

    public final String getSmsCode() {
        return SmsCode;
    }

    public final String getUserPass() {
        return UserPass;
    }

    public final String getVcKey() {
        return VcKey;
    }

    public final void setCodeId(String codeId) {
        CodeId = codeId;
    }

    public final void setInviteUser(String inviteUser) {
        InviteUser = inviteUser;
    }

    public final void setMobile(String mobile) {
        Mobile = mobile;
    }

    public final void setSmsCode(String smsCode) {
        SmsCode = smsCode;
    }

    public final void setUserPass(String userPass) {
        UserPass = userPass;
    }

    public final void setVcKey(String vcKey) {
        VcKey = vcKey;
    }
}
