package com.quanorio.client.net;

import org.json.JSONException;

public interface ResultCallback {
    void onData(String data, String tag) throws JSONException;

    void onCodeResult(String code, String msg, String tag);

    void onFinish();

    /**
     * RetrofitClient passes a message text as tag here, and a null throwable when offline.
     */
    void onFailure(Throwable throwable, String tag);

    void onWarn(String code, String msg);

    void onBusinessError(String msg, String tag);

    void onMessage(String tag);
}
