/*
 * Supplies the old password, the new password and its repeat, as entered.
 */
package com.quanorio.client.mefragment.safe.transpassform;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface SafeTransPassView extends ObjectSubscriber {
    String getNewPassText();

    String getReNewPassText();

    String getOldPassText();
}
