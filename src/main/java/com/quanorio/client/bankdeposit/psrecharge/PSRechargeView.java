package com.quanorio.client.bankdeposit.psrecharge;

import com.quanorio.client.been.jsonbeen.PSRechargeBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Besides the typed SMS code and the terminal info (the device id), getRechargeBean hands over a
 * PSRechargeBeen.
 */
public interface PSRechargeView extends ObjectSubscriber {
    String getTerminalInfo();

    String getSmsCode();

    void startCountDown();

    PSRechargeBeen getRechargeBean();
}
