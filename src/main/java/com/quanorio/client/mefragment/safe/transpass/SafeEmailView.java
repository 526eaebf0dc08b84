/*
 * Supplies the entered password text and its repeated entry, both as strings.
 */
package com.quanorio.client.mefragment.safe.transpass;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface SafeEmailView extends ObjectSubscriber {
    String getEditPassText();

    String getReEditPassText();
}
