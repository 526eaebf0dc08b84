package com.quanorio.client.mefragment.bank.bankinfo;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * onStart brings a card lookup (a GetBankNumAuthBeen, or "" when the bank gave no details),
 * onNext a failure, showBindBankList the bound-card list under its tag.
 */
public interface BankInfoView  extends ObjectSubscriber {

    String  getBankNum();
    void  showBindBankList(String key, Object data);
}
