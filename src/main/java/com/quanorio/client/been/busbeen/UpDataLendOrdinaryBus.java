/*
 * Holds one public String, msgLend, set by the constructor and still reassignable.
 */
package com.quanorio.client.been.busbeen;

public class UpDataLendOrdinaryBus {

    public String msgLend;

    public UpDataLendOrdinaryBus(String msgLend) {
        this.msgLend = msgLend;
    }
}
