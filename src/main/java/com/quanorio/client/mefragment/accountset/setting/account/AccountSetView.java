/*
 * View contract for an account setting screen that supplies the account name.
 */
package com.quanorio.client.mefragment.accountset.setting.account;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface AccountSetView extends ObjectSubscriber{
     String getAccountName();
}
