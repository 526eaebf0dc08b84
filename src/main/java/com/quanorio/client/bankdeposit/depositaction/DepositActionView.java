package com.quanorio.client.bankdeposit.depositaction;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * A business error and an empty bind-bank reply carry the request tag beside the payload.
 */
public interface DepositActionView extends ObjectSubscriber {
    void showBindBankQuery(Object t);

    void showTradePasswordForm(Object t);

    void showBusinessError(Object t, Object tag);

    void showNoBindBank(Object t, Object tag);
}
