/*
 * Shows one web page in this activity's WebView, chosen from extras read through IntentHelper: a
 * URL, a title and a page type. onCreate injects the layout and views first, so the WebView and
 * progress bar exist before initData reads the extras and calls loadWebByType. The page type
 * decides how the final URL is built before WebLoader configures the WebView and starts loading
 * it. The back key walks the WebView's history before it leaves the activity, and the WebView
 * pauses and resumes together with the activity.
 */
package com.quanorio.client.webactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.MRequest;
import com.quanorio.client.mefragment.analysisrecord.AnalysisRecordRechargeActivity;
import com.quanorio.client.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@LayoutInject(R.layout.activity_web)
public class WebDetailActivity extends BaseQuanorioActivity {
    @ViewInject(R.id.web_detail)
    private WebView webView;
    @ViewInject(R.id.web_progressbar)
    private ProgressBar progressBar;
    private String url = "", title = "";
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the setup calls below because it fills the ViewInject fields; without it
        // webView stays null and loadWebByType returns without loading anything.
        ActivityHelper.inject(this);
        initTitleViews();
        initData();
    }

    @Override
    public void OnClick(View view) {
        // Registers a click listener on the given view rather than handling a click itself; a
        // click on R.id.edit_title opens AnalysisRecordRechargeActivity with the extra
        // "recordRecharge" set to "1".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.edit_title:
                        IntentHelper.getInstance().startActivity(context, AnalysisRecordRechargeActivity.class, "recordRecharge", "1");
                        break;
                }
            }
        });

    }

    public void initData() {
        url = (String) IntentHelper.getInstance().getExtra("urlWeb");
        title = (String) IntentHelper.getInstance().getExtra("titleWeb");
        // indexWeb defaults to 1, so a caller that passes only a URL gets that URL loaded
        // unchanged.
        pageIndex = (int) IntentHelper.getInstance().getExtraWithDefault("indexWeb", 1);
        ToastUtil.log("  请求的网页地址  web  " + url);
        titleView.setText(title);
        // Only the recharge title shows the white "记录" action in the title bar and wires its click
        // handler.
        if (title.equals("充值")) {
            editTitleView.setText("记录");
            editTitleView.setVisibility(View.VISIBLE);
            editTitleView.setTextColor(Color.parseColor("#ffffff"));
            OnClick(editTitleView);
        }
        loadWebByType(pageIndex);
    }

    private void loadWebByType(int index) {
        if (webView == null) {
            return;
        }
        // Type 1 loads the URL unchanged, type 2 puts ApiConstants.siteUrl in front of it, and
        // type 3 builds a signed URL; any other value loads nothing. Every case passes 2 as the
        // last argument, so WebLoader treats the string as a URL, not as HTML.
        switch (index) {
            case 1:
                WebLoader.getInstance().load(this, webView, 1, url, progressBar, 2);
                break;
            case 2:
                WebLoader.getInstance().load(this, webView, 1, ApiConstants.siteUrl + url, progressBar, 2);
                break;
            case 3:
                // The request is built from the device info and the stored "kxUserGlobalId" and
                // "kxSecretKey"; its timestamp, device fields and sign data become query
                // parameters below.
                MRequest mRequest = accountManager.createRequest(accountManager.getDeviceInfo(context), accountManager.getStoredString(context, "kxUserGlobalId"), accountManager.getStoredString(context, "kxSecretKey"));
                String signedUrl = null;
                try {
                    // URLEncoder writes spaces as "+", so they are replaced with "%20" afterwards:
                    // a device name of "My Phone" becomes "My%20Phone". Only the device name is
                    // encoded.
                    signedUrl = ApiConstants.siteUrl + url + "?appid=" + ApiConstants.appId + "&timestamp=" + mRequest.getTimeStamp() + "&devicetype=" + mRequest.getDeviceType() + "&clienttype=" + mRequest.getClientType() + "&deviceid=" + mRequest.getDeviceId() + "&devicename=" + URLEncoder.encode(mRequest.getDeviceName(), "UTF-8").replaceAll("\\+", "%20") + "&userglobalid=" + accountManager.getStoredString(context, "kxUserGlobalId") + "&kxdata=" + mRequest.getSignData();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ToastUtil.log("请求的Web 认证地址" + signedUrl);
                WebLoader.getInstance().load(this, webView, 1, signedUrl, progressBar, 2);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and only closes the activity once the WebView
        // has nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's processing together with the activity; onResume restarts it.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
