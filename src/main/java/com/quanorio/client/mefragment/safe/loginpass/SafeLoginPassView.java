/*
 * Supplies a phone number and an SMS code, and starts a code countdown.
 */
package com.quanorio.client.mefragment.safe.loginpass;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface SafeLoginPassView extends ObjectSubscriber {
    void startCountDown();

    String getPhone();

    String getSmsCode();
}
