/*
 * Empty screen contract; it carries only the inherited subscriber callbacks.
 */
package com.quanorio.client.bankdeposit.depositcontract;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface DepositContractView extends ObjectSubscriber {
}
