/*
 * Contract for a registration code screen: it extends ObjectSubscriber and supplies the mobile
 * number the user entered.
 */
package com.quanorio.client.register.code;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface RegisterCodeView extends ObjectSubscriber {
    String getMobile();
}
