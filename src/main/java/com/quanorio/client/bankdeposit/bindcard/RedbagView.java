package com.quanorio.client.bankdeposit.bindcard;

import com.quanorio.client.been.jsonbeen.GetBidUseRedbagBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * The bid screen: each reply of the bid flow has its own callback, and the loan id, bid amount,
 * bid password and red packet id are read back as plain strings.
 */
public interface RedbagView extends ObjectSubscriber {

    void showBidError(Object t);

    void showContractQuery(Object t);

    void showRedbagList(Object t);

    void showBindBankQuery(Object t);

    void showBidMessage(Object o);

    String getRedbagId();

    String getBidPassword();

    String getLoanId();

    String getBidAmount();

    void showSmsCodeDialog(Object t);

    void showAccountInfo(Object o);

    ArrayList<GetBidUseRedbagBeen> getRedbagList();
}
