package com.quanorio.client.net;

import org.json.JSONException;

public interface ResultCallback {
    void onData(String data, String Tag) throws JSONException;

    void onCodeResult(String code, String msg, String Tag);

    void onFinish();

    /**
     * RetrofitClient passes a message text as Tag here, and a null throwable when offline.
     */
    void onFailure(Throwable throwable, String Tag);

    void onWarn(String code, String msg);

    void onBusinessError(String msg, String Tag);

    void onMessage(String Tag);
}
