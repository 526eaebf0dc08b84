/*
 * Display callbacks, beyond those of ObjectSubscriber, through which untyped results reach an
 * account page, including bound and unbound bank data.
 */
package com.quanorio.client.fragment.account;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface PageDataView extends ObjectSubscriber{

    void showNoBoundBank(Object data, Object tag);

    void showUserInfo(Object userInfo);

    void showEnableMoney(Object enableMoney);

    void showDepositOpenState(Object openState);

    void showBoundBank(Object bank);

}
