package com.quanorio.client.mefragment.accountset.setting.bankcard;

import com.quanorio.client.been.jsonbeen.BankListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * onError takes an untyped Object, so each implementation casts it to the bean it expects.
 */
public interface BankListView extends ObjectSubscriber{
    void onError(Object data);

    ArrayList<BankListBeen> getBankBeens();
}
