/*
 * Screen contract that receives a bank list result and hands back the list it currently holds.
 */
package com.quanorio.client.bankdeposit.banklist;

import com.quanorio.client.been.jsonbeen.BankListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface BankListView extends ObjectSubscriber {
    void showBankListResult(Object t);

    ArrayList<BankListBeen> getBankList();
}
