/*
 * Empty screen contract; it carries only the inherited subscriber callbacks.
 */
package com.quanorio.client.bankdeposit.onekey;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface RechargeContractView extends ObjectSubscriber {

}
