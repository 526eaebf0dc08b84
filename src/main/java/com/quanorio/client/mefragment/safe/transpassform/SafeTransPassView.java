package com.quanorio.client.mefragment.safe.transpassform;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface SafeTransPassView extends ObjectSubscriber {
    String getNewPass();

    String getConfirmPass();

    String getSmsCode();
}
