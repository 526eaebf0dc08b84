/*
 * Sets up a WebView and starts loading a page into it, through a shared singleton created on first
 * use. load applies the display, JavaScript, zoom and cache settings and registers a JsBridge
 * under the name "KexinAdapter", so page scripts can close the app's activities. It then loads
 * either a URL or an HTML string, installs a KexinWebViewClient, sends downloads to an external
 * browser and drives the optional progress bar from the page's load progress.
 */
package com.quanorio.client.webactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selnovan.cuplibrary.weight.util.ToastUtil;

public class WebLoader {
    public static WebLoader instance;

    /**
     * Every construction replaces the shared instance, so getInstance returns the most recently
     * built WebLoader.
     */
    public WebLoader() {
        instance = this;
    }

    /**
     * Creates the instance under the class lock, and only when none exists yet.
     */
    public static WebLoader getInstance() {
        if (instance == null) {
            synchronized (WebLoader.class) {
                if (instance == null) {
                    instance = new WebLoader();
                }
            }
        }
        return instance;
    }

    public void load(final Activity activity, WebView webView, int loadType, String url, final ProgressBar progressBar, int loadOfMethod) {
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, pages loaded over HTTPS may not load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setUseWideViewPort(true);//设置webview推荐使用的窗口。使用html的viewport标签或者使用wide viewport模式
        }
        webSettings.setLoadWithOverviewMode(true);
        //支持js脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        webSettings.setSupportZoom(true);
        final JsBridge jsBridge = new JsBridge(activity);
        //创建Java和JS交互操作的匹配名称
        webView.addJavascriptInterface(jsBridge, "KexinAdapter");
        ToastUtil.log(" url地址    " + url);
        // A value of 1 treats the string as HTML markup for loadData; any other value treats it as
        // a URL.
        if (loadOfMethod == 1) {
            webView.loadData(url, "text/html; charset=UTF-8", "UTF-8");
        } else {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new KexinWebViewClient(webView, ""));
        // Every load goes to the network and bypasses the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = null;
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(activity, "请安装一个浏览器");
                }

            }
        });
        //处理对话框和进度条；js对话框处理
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // At 100 the bar is hidden; below that it is made visible (both branches set
                    // VISIBLE) and set to the current value.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);
                        else
                            progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
