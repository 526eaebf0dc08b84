/*
 * Keeps all navigation inside the given WebView and replaces a main page that fails to load with a
 * blank page. The other callbacks defer to the default WebViewClient behaviour.
 */
package com.quanorio.client.webactivity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class KexinWebViewClient extends WebViewClient {
    private WebView webView;
    private String loadedUrl;


    public KexinWebViewClient(WebView webView, String loadedUrl) {
        this.webView = webView;
        this.loadedUrl = loadedUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every non-null link loads in the same view, and returning true stops the system from
        // opening another app; a null URL is dropped.
        if (url != null) {
            view.loadUrl(url);
        }
        return true;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default implementation cancels the load when the certificate has an error.
        super.onReceivedSslError(view, handler, error);
    }
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures blank the page; a failed image or script leaves the current
        // page as it is.
        if (webView != null && request.isForMainFrame()) {
            webView.loadUrl("about:blank");
        }
    }
}
