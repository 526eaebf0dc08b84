package com.quanorio.client.bankdeposit.bankcard;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * View for the bank card deposit screen; results arrive as untyped Object values.
 */
public interface BankDepositView extends ObjectSubscriber {
    void showCardDetail(String jsonFlag, Object t);

    void showCardInfo(Object t, String numberText);

    void showResult(Object t);

    String getInputAmount();
}
