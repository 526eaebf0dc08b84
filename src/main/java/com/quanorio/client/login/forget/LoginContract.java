/*
 * Describes the screen that runs the password reset: the getters hand its typed values to the
 * requests, and the two callbacks receive the verified-mobile reply and the reset reply.
 */
package com.quanorio.client.login.forget;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * View of the two password-reset steps: the typed values each step sends, and each step's result.
 */
public interface LoginContract extends ObjectSubscriber {
    String getSmsCode();

    String getCodeId();

    String getMobile();

    String getNewPassword();

    String getUserGlobalId();

    void onMobileVerified(Object item);

    void onPasswordReset(Object item);
}
