/*
 * Supplies the raw old, new and confirmation passwords that ChangeLoginPassHelper copies into the
 * presenter on submit.
 */
package com.quanorio.client.mefragment.safe.changeloginpass;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface ChangeLoginPassView extends ObjectSubscriber {
    String getOldPass();

    String getNewPass();

    String getConfirmPass();
}
