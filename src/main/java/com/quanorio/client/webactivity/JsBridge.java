/*
 * Gives page JavaScript a single call, CompleteWithDraw, which finishes every activity listed in
 * the application and then the activity this bridge was created for.
 */
package com.quanorio.client.webactivity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.quanorio.client.application.QuanorioApplication;

public class JsBridge {
    private Activity activity;
    public JsBridge(Activity activity) {
        this.activity=activity;
    }

    @JavascriptInterface
    public void CompleteWithDraw(String data){
        for (Activity openActivity : QuanorioApplication.getInstance().activities) {
            openActivity.finish();
        }
        if(activity != null){
            activity.finish();
        }
    }

}
