package com.quanorio.client.fragment.account;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Every callback takes Object, so implementers cast to the type they expect.
 */
public interface PageDataView extends ObjectSubscriber{

    void showPair(Object welfareType, Object t);

    void showProgress(Object o);

    void showError(Object o);

    void showData(Object relateInvitePeopleBeenList);

    void showEmpty(Object o);

}
