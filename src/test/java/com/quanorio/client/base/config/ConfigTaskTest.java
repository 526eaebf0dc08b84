/*
 * Drives ConfigPresenter against the app's server. The presenter is attached to a ResultCallback
 * and started, then asked for the web config and then for the app version. The config results are
 * read back from SpUtil storage. The version arrives only through the callback's onResult, which
 * copies it into the version field that the test polls.
 */
package com.quanorio.client.base.config;

import android.content.Context;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.been.jsonbeen.SysVersionBeen;
import com.selnovan.cuplibrary.weight.storage.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The main screen's start: ConfigPresenter → ConfigTask → the API server → stored config and version. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by the callback's onResult. It stays null until the version request answers, which
     * is what the second wait checks.
     */
    private Object version;

    private final ResultCallback view = new ResultCallback() {
        public void onResult(Object baseBeen) { version = baseBeen; }
        public void onStart(Object obj) { }
        public void onNext(Object obj) { }
        public void onFinish(Object obj) { }
    };

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void storesEachConfigKeyAndReportsTheVersion() throws Exception {
        ConfigPresenter presenter = new ConfigPresenter();
        presenter.attachView(view);
        presenter.start(context);
        presenter.fetchWebConfig();
        // ConfigMaxLv turning non-empty is the sign that the config reply has been stored. The
        // other two keys are read only after that point.
        Loopers.idleUntil(() -> !"".equals(SpUtil.get(context, "ConfigMaxLv", "")));
        assertEquals("100", SpUtil.get(context, "ConfigTxmin", "").toString());
        assertEquals("100", SpUtil.get(context, "ConfigJifen_Ratio", "").toString());

        presenter.fetchAppVersion();
        Loopers.idleUntil(() -> version != null);
        assertNotNull(((SysVersionBeen) version).getApkUrl());
    }
}
