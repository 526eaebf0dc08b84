/*
 * Screen contract for bank card binding: it receives bound-list, no-card and bound-card results
 * and returns the typed card number.
 */
package com.quanorio.client.bankdeposit.bankcard;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface BankDepositView extends ObjectSubscriber {
    void showBindBankList(String tag, Object t);

    void showNoBindBank(Object t, String tag);

    void showBindBank(Object t);

    String getBankNumber();
}
