package com.quanorio.client.bankdeposit.changephone;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Amount and card number come back as raw strings; callers parse them.
 */
public interface RechargeInputView extends ObjectSubscriber {
    String getAmount();

    String getBankCardNo();

    void clearInput();
}
