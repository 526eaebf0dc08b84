/*
 * Gives TransPassHelper the phone, new password, repeat and SMS code, and starts the resend
 * countdown when notifyG fires.
 */
package com.quanorio.client.mefragment.safe.changetranspass;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface TransPassView extends ObjectSubscriber {
    String getPhone();

    String getPassword();

    String getRepeatPassword();

    String getVerifyCode();

    void startCountdown();
}
