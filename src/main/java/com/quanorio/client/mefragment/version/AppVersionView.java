/*
 * Callbacks for the account settings screen; logout carries no data, and the version result comes
 * as an untyped Object.
 */
package com.quanorio.client.mefragment.version;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Account settings screen: told when logout went through and given the server's SysVersionBeen.
 */
public interface AppVersionView extends ObjectSubscriber {
    void logout();

    void onVersionChecked(Object data);
}
