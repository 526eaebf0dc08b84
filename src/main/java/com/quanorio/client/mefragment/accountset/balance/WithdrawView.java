/*
 * Lets the withdrawal presenter read the amount, the chosen card, the transaction password and
 * whether a free withdrawal is used. The three callbacks receive the withdrawal-chance reply, the
 * fee reply and the completed withdrawal.
 */
package com.quanorio.client.mefragment.accountset.balance;

import com.quanorio.client.been.jsonbeen.BankListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Withdrawal form values plus the card list; the loaded card list arrives through onStart.
 */
public interface WithdrawView extends ObjectSubscriber {
    String getMoneyText();

    String getSelectedCardId();

    String getTransPassword();

    /**
     * True when the user has chosen to spend a free withdrawal on this request.
     */
    boolean isFreeChanceSelected();

    ArrayList<BankListBeen> getBankCardList();

    void onTxChanceLoaded(Object data);

    void onFeeLoaded(Object data);

    void onWithdrawSuccess(Object data);
}
