/*
 * Checks AccountManager's login storage without any screen. Saving a LoginJsonBeen sets IsLogin
 * and the kx keys, SpUtil reads the same values, and clearLoginInfo writes IsLogin as "0" and
 * empties the user id and secret key.
 */
package com.quanorio.client.account;

import android.content.Context;

import com.quanorio.client.been.jsonbeen.LoginJsonBeen;
import com.selnovan.cuplibrary.weight.storage.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedLoginIsReadThroughBothStoresAndClearedOnLogout() {
        LoginJsonBeen user = new LoginJsonBeen();
        user.setUserGlobalId("U9");
        user.setSecretKey("key9");
        user.setUsername("zhang");
        AccountManager accounts = AccountManager.getInstance();
        // No AppRule is used here: the test needs neither the server nor the statics it resets,
        // only the stored values.
        accounts.saveLoginInfo(context, user);

        assertEquals("1", accounts.getStoredString(context, "IsLogin"));
        // Requests read the user id through SpUtil, screens through AccountManager: one store.
        assertEquals("U9", SpUtil.get(context, "kxUserGlobalId", "").toString());
        assertEquals("zhang", accounts.getStoredString(context, "kxUserName"));

        accounts.clearLoginInfo(context);
        // IsLogin is written as "0" rather than removed, so SpUtil returns "0" and not the ""
        // default passed here.
        assertEquals("0", SpUtil.get(context, "IsLogin", "").toString());
        assertEquals("", accounts.getStoredString(context, "kxUserGlobalId"));
        assertEquals("", accounts.getStoredString(context, "kxSecretKey"));
    }
}
