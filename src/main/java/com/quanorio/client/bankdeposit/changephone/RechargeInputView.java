package com.quanorio.client.bankdeposit.changephone;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * The new phone number and the SMS code come back as raw strings.
 */
public interface RechargeInputView extends ObjectSubscriber {
    String getNewPhone();

    String getSmsCode();

    void startCountDown();
}
