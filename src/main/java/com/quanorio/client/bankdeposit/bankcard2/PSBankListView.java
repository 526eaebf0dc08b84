/*
 * Screen contract that reports a missing or deleted card and hands back the card list it currently
 * holds.
 */
package com.quanorio.client.bankdeposit.bankcard2;

import com.quanorio.client.been.jsonbeen.PSBankBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface PSBankListView extends ObjectSubscriber {
    void showNoBankCard(Object t);

    void showBankDeleted(Object t);

    ArrayList<PSBankBeen> getPSBankList();
}
