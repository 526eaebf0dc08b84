/*
 * Supplies the real name and ID number entered on the screen.
 */
package com.quanorio.client.mefragment.safe.realname;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface SafeSmsView extends ObjectSubscriber {
    String getRealName();

    String getIdNo();
}
