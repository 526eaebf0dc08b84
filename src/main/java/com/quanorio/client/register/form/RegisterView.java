/*
 * Contract for the registration form: it extends ObjectSubscriber, supplies the phone number,
 * password and SMS code the user entered, and is told through onSmsCodeSent once a code has been
 * sent.
 */
package com.quanorio.client.register.form;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface RegisterView extends ObjectSubscriber {
    String getPhone();

    String getPassword();

    String getSmsCode();

    void onSmsCodeSent();
}
