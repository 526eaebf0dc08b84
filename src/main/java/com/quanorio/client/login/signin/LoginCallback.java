/*
 * Declares what the login screen supplies to its presenter: the two typed values sent with the
 * login request.
 */
package com.quanorio.client.login.signin;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Login screen: the typed phone number and password. A successful login arrives in onStart.
 */
public interface LoginCallback extends ObjectSubscriber {
    String getAccount();

    String getPassword();
}
