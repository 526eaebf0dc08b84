package com.quanorio.client.bankdeposit.bankselect;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Exposes the chosen bank's display name and code as separate strings.
 */
public interface BankSelectView extends ObjectSubscriber {
    String getSelectedBankName();
    
    String getSelectedBankCode();
}
