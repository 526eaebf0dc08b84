/*
 * Sends an SMS-code request through AccountManager.postRequest and RetrofitClient.requestData,
 * with itself as the callback. onData parses the reply with fastjson and passes the codeId on,
 * while failures and warnings become toasts. context and listener are kept in fields for the
 * callbacks. If sendSmsCode is called again before the first reply arrives, both replies reach the
 * newest listener.
 */
package com.quanorio.client.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanorio.client.been.httpbeen.SendSMSHttp;
import com.quanorio.client.been.jsonbeen.SmsCodeBeen;
import com.quanorio.client.net.ResultCallback;
import com.quanorio.client.net.RetrofitClient;
import com.quanorio.client.ui.callback.StringResultListener;
import com.selnovan.cuplibrary.weight.util.ToastUtil;

import rx.subscriptions.CompositeSubscription;

/**
 * Asks the server to send an SMS code to a mobile number and hands the code's id to the listener;
 * failures are shown as a toast.
 */
public class SmsCodeSender implements ResultCallback {

    private Context context;
    private StringResultListener listener;

    /**
     * flag is AccountManager.postRequest's flag; type is the code's purpose (1 register, 2 change
     * phone, 3 forgotten login password, 5 reset security password).
     */
    public void sendSmsCode(Context context, String mobile, int flag, String tag, StringResultListener listener, int type) {
        this.context = context;
        this.listener = listener;
        SendSMSHttp http = new SendSMSHttp();
        http.setMobile(mobile);
        http.setCodeType(type);
        RetrofitClient.getInstance(context, ApiConstants.apiBaseUrl).requestData(new CompositeSubscription(),
                AccountManager.getInstance().postRequest(context, http, flag, UrlCommon.sendSmsCodePath), this, tag);
    }

    @Override
    public void onData(String data, String tag) {
        listener.onResult(JSON.parseObject(data, SmsCodeBeen.class).getCodeId());
    }

    @Override
    public void onCodeResult(String code, String msg, String tag) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(Throwable throwable, String tag) {
        // The tag given to sendSmsCode is the text this toast shows, so it should be a readable
        // message.
        ToastUtil.show(context, tag);
    }

    @Override
    public void onWarn(String code, String msg) {
        ToastUtil.show(context, msg);
    }

    @Override
    public void onBusinessError(String msg, String tag) {
    }

    @Override
    public void onMessage(String tag) {
    }
}
