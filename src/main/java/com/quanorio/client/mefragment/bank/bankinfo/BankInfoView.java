package com.quanorio.client.mefragment.bank.bankinfo;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * onFieldChanged reports a single field as a name with an untyped value.
 */
public interface BankInfoView  extends ObjectSubscriber {

    String  getBankCardNo();
    void  onFieldChanged(String name, Object value);
}
