package com.quanorio.client.login.forget;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * View of the two password-reset steps: the typed values each step sends, and each step's result.
 */
public interface LoginContract extends ObjectSubscriber {
    String getAccount();

    String getPassword();

    String getToken();

    String getMessage();

    String getRedirectUrl();

    void showResult(Object item);

    void showError(Object item);
}
