/*
 * Holds one public int, coinNum, set by the constructor and still reassignable.
 */
package com.quanorio.client.been.busbeen;

public class UpDataCoinChangeBus {

    public int coinNum;

    public UpDataCoinChangeBus(int coinNum) {
        this.coinNum = coinNum;
    }
}
