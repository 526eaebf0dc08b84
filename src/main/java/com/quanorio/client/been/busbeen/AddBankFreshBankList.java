/*
 * Wraps one BankListBeen in a public field, storing the reference passed to the constructor.
 */
package com.quanorio.client.been.busbeen;

import com.quanorio.client.been.jsonbeen.BankListBeen;

public class AddBankFreshBankList {
    public BankListBeen bankListBeen;

    public AddBankFreshBankList(BankListBeen bankListBeen) {
        this.bankListBeen = bankListBeen;
    }


}
