package com.quanorio.client.mefragment.bank.addbank;

import com.quanorio.client.been.jsonbeen.BankListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Bank card form values plus the bank list. Loaded data arrives as an untyped Object: the added
 * card through onStart, a failure through onNext, the bank list through showBankListResult.
 */
public interface AddBankView extends ObjectSubscriber{
    String getBankName();

    ArrayList<BankListBeen> getBankList();

    String getBankNum();

    String getBankId();

    void showBankListResult(Object data);

    String getBankOpen();
}
