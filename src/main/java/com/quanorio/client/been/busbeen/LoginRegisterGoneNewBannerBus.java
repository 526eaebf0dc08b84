/*
 * Holds one public boolean, msgFlag, set by the constructor and still reassignable.
 */
package com.quanorio.client.been.busbeen;

/**
 * 隐藏新人标
 */
public class LoginRegisterGoneNewBannerBus {

    public boolean msgFlag;

    public LoginRegisterGoneNewBannerBus(boolean msgFlag) {
        this.msgFlag = msgFlag;
    }
}
