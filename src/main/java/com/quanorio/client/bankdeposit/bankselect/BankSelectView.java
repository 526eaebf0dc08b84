package com.quanorio.client.bankdeposit.bankselect;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Exposes the typed withdraw amount and the withdraw type (T0 or T1) as strings.
 */
public interface BankSelectView extends ObjectSubscriber {
    String getWithdrawAmount();
    
    String getWithdrawType();
}
