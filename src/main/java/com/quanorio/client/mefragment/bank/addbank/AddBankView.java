package com.quanorio.client.mefragment.bank.addbank;

import com.quanorio.client.been.jsonbeen.BankListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Bank card form values plus the bank list. Loaded data arrives as an untyped Object.
 */
public interface AddBankView extends ObjectSubscriber{
    String getBankName();

    ArrayList<BankListBeen> getBankList();

    String getCardNo();

    String getBankCode();

    void onDataLoaded(Object data);

    String getOwnerName();
}
