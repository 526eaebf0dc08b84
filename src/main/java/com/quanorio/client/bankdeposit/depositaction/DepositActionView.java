package com.quanorio.client.bankdeposit.depositaction;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Withdraw and deposit results carry an extra flag object beside the payload.
 */
public interface DepositActionView extends ObjectSubscriber {
    void showFailure(Object t);

    void showBankSubmitResult(Object t);

    void showWithdrawResult(Object t, Object flag);

    void showDepositResult(Object t, Object flag);
}
