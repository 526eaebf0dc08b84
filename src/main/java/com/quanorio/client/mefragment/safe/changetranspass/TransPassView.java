package com.quanorio.client.mefragment.safe.changetranspass;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface TransPassView extends ObjectSubscriber {
    String getMobile();

    String getNewPass();

    String getConfirmPass();

    String getSmsCode();

    void resetCountdown();
}
