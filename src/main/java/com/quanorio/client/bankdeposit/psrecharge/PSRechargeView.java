package com.quanorio.client.bankdeposit.psrecharge;

import com.quanorio.client.been.jsonbeen.PSRechargeBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Besides the raw bank number and amount, getRechargeBean hands over a PSRechargeBeen.
 */
public interface PSRechargeView extends ObjectSubscriber {
    String getRechargeBankNo();

    String getRechargeAmount();

    void clearRechargeInput();

    PSRechargeBeen getRechargeBean();
}
