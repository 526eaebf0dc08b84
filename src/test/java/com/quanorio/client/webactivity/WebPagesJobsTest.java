/*
 * Robolectric tests that walk from the main screen to the in-app web pages and check what each
 * page's WebView was asked to load. Each test starts MainActivity, the last two after
 * AppRule.login. It then clicks a banner or row, takes the following activity from next() and
 * reads the WebView shadow's last loaded URL or HTML string. For pages loaded by URL, fetch then
 * downloads the same address with java.net.URL, so those assertions also depend on the server
 * answering with the expected text. Only the recharge test reads a started intent straight from
 * the application shadow instead of opening that activity.
 */
package com.quanorio.client.webactivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.mefragment.analysisrecord.AnalysisRecordRechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.quanorio.client.MainScreenSteps.letRun;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.openMe;
import static com.quanorio.client.MainScreenSteps.startMain;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web pages: a full address, a site page, a page signed for the user, and the bank's form. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {

    @Rule
    public final AppRule rule = new AppRule();
    /**
     * Robolectric's application. Its shadow queues the intents of started activities, which the
     * last two tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeBannerOpensItsAddress_homeGuideLinkOpensTheSamePageOfTheSite() throws Exception {
        MainActivity main = startMain();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_banner)).getChildAt(0);
        // The banner is clicked at child 0 only once its adapter holds all three expected pages.
        Loopers.idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        letRun(100);
        banner.getChildAt(0).performClick();
        Activity bannerPage = next();
        // Both the banner and the guide link must load exactly siteUrl followed by
        // noviceGuidePath, with no query.
        String guide = ApiConstants.siteUrl + ApiConstants.noviceGuidePath;
        assertEquals("新手指引", text(bannerPage, R.id.title));
        assertEquals(guide, loadedUrl(bannerPage));
        WebView web = bannerPage.findViewById(R.id.web_detail);
        // MIXED_CONTENT_NEVER_ALLOW makes the WebView refuse http resources inside an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // An image of the page fails to load: the page stays.
        shadowOf(web).getWebViewClient().onReceivedError(web, imageRequest(ApiConstants.siteUrl + "img/logo.png"), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "net::ERR_FILE_NOT_FOUND"; }
        });
        // The unchanged URL shows that the client stays on the page when a sub-resource fails.
        // imageRequest reports isForMainFrame as false.
        assertEquals(guide, loadedUrl(bannerPage));

        main.findViewById(R.id.web_newGuide).performClick();
        Activity guidePage = next();
        assertEquals("新手指引", text(guidePage, R.id.title));
        assertEquals(guide, loadedUrl(guidePage));
        assertTrue(fetch(guide).contains("<h3>新手指引</h3><p>1. 注册并完成实名认证</p>"));
    }

    @Test
    public void meRechargeOpensThePageSignedForTheUser_itsRecordLinkOpensTheRechargeRecords() throws Exception {
        AppRule.login("13800138000", "abc123");
        MainActivity main = startMain();
        openMe(main);
        main.findViewById(R.id.platform_recharge).performClick();
        Activity recharge = next();
        assertEquals("充值", text(recharge, R.id.title));
        TextView records = recharge.findViewById(R.id.edit_title);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals("记录", records.getText().toString());
        String url = loadedUrl(recharge);
        // Passing url as the message prints the actual address when the prefix check fails. Only
        // the part up to appid= is fixed.
        assertTrue(url, url.startsWith(ApiConstants.siteUrl + ApiConstants.rechargePath + "?appid="));
        // The balance text comes from the server's reply for this logged-in account, not from the
        // app.
        assertTrue(fetch(url).contains("可用余额：52000.00元"));

        records.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the records screen
        // is checked without being created.
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(AnalysisRecordRechargeActivity.class.getName(), list.getComponent().getClassName());
        // The extra is the string "1", not an int.
        assertEquals("1", list.getStringExtra("recordRecharge"));
    }

    @Test
    public void depositoryTradePasswordRowLoadsTheBanksFormInThePage() throws Exception {
        AppRule.login("13800138000", "abc123");
        MainActivity main = startMain();
        openMe(main);
        // The management row is clicked only after the amount row has become visible.
        Loopers.idleUntil(() -> main.findViewById(R.id.management_amout_ll).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.management_ll).performClick();
        Activity depository = next();
        depository.findViewById(R.id.liner_ps_trans).performClick();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
        Loopers.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity form = next();
        assertEquals("攀商安全密码", text(form, R.id.title));
        // The form arrives through loadData as an HTML string, so there is no URL to read and it
        // is checked as text.
        String page = shadowOf((WebView) form.findViewById(R.id.web_detail)).getLastLoadData().data;
        assertTrue(page, page.contains("<p>设置存管交易密码（6位数字）</p>"));
        // target="_self" keeps the form's submission in this same WebView rather than a new
        // window.
        assertTrue(page, page.contains("target=\"_self\""));
    }

    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_detail)).getLastLoadedUrl();
    }

    /** The web engine's request for an image of the page, not for the page itself. */
    private static WebResourceRequest imageRequest(String url) {
        // getUrl answers the given address, every boolean method such as isForMainFrame answers
        // false, and all others answer null. The request thus looks like a sub-resource with no
        // gesture and no redirect.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : method.getReturnType() == boolean.class ? false : null);
    }

    /** What the server sends for a page address, as the WebView gets it. */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream and, with a 4096-byte buffer, never 0, so
            // the loop reads the whole body.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server names, which the Chinese
            // text checks rely on.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
