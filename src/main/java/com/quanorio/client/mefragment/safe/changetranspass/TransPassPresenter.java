/*
 * Resets the security password using an SMS code. sendSmsCode validates the phone and asks
 * SmsCodeSender for a code, passing itself as the StringResultListener. onResult stores the
 * returned code id and tells the listener to start the countdown. changePass then validates the
 * inputs and posts the code, its stored id and the hashed new password, and onData with the tag
 * changetranspass reports success. attach and attachSubscription must come first, because the
 * requests use the context and the subscription.
 */
package com.quanorio.client.mefragment.safe.changetranspass;

import android.content.Context;

import com.selnovan.cuplibrary.weight.crypto.Md5Helper;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.account.SmsCodeSender;
import com.quanorio.client.base.request.BaseRequester;
import com.quanorio.client.been.httpbeen.FindTransSmsHttp;
import com.quanorio.client.ui.callback.ObjectActions;
import com.quanorio.client.ui.callback.StringResultListener;
import com.quanorio.client.util.UtilTools;

import okhttp3.ResponseBody;

import rx.Observable;

public class TransPassPresenter extends BaseRequester implements StringResultListener {

    private Observable<ResponseBody> request;

    /**
     * Holds the id that onResult delivered for the last requested code. It stays null until a code
     * has been requested, and changePass sends whatever value it holds.
     */
    private String smsCodeId;

    public void attach(Context context, ObjectActions listener) {
        this.setListener(listener);
        this.setContext(context);
    }

    @Override
    public void onBusinessError(String tag, String error) {

    }

    @Override
    public void onWarn(String code, String msg) {
        ToastUtil.show(this.getContext(), msg);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onData(String dataJson, String tag) {
        if (tag.equals("changetranspass")) {
            ToastUtil.show(this.getContext(), "安全密码修改成功");
            if (this.getListener() != null) {
                this.getListener().notifyB("");
            }
        }
    }

    public void attachSubscription(rx.subscriptions.CompositeSubscription subscription) {
        this.setCompositeSubscription(subscription);
    }

    public void sendSmsCode(String mobile) {
        // A true result from validatePhone ends the call here, before any code is requested.
        if (this.getHttpManager().validatePhone(this.getContext(), mobile)) {
            return;
        }
        new SmsCodeSender().sendSmsCode(this.getContext(), mobile, 2, "changetranspass", this, 5);
    }

    @Override
    public void onFailure(Throwable t, String message) {
        ToastUtil.show(this.getContext(), message);
    }

    /**
     * Each new result replaces the stored id, so only the newest code's id goes out with
     * changePass.
     */
    @Override
    public void onResult(String result) {
        this.smsCodeId = result;
        if (this.getListener() != null) {
            this.getListener().notifyG("");
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast: phone, code presence and
     * length, password presence and length, confirmation, then the all-digit form. For example,
     * new "123456" with confirm "123457" stops at the confirmation check.
     */
    public void changePass(String mobile, String newPass, String confirmPass, String smsCode) {
        if (this.getHttpManager().validatePhone(this.getContext(), mobile))
            return;
        if (!StringUtil.isNotEmpty(smsCode)) {
            ToastUtil.show(this.getContext(), "验证码不能为空");
        } else if (UtilTools.isNotSixDigits(smsCode)) {
            ToastUtil.show(this.getContext(), "请输入6位验证码");
        } else if (!StringUtil.isNotEmpty(newPass)) {
            ToastUtil.show(this.getContext(), "新安全密码不能为空");
        } else if (UtilTools.isNotSixDigits(newPass)) {
            ToastUtil.show(this.getContext(), "请输入6位数新安全密码");
        } else if (!newPass.equals(confirmPass)) {
            ToastUtil.show(this.getContext(), "两次安全密码不一致");
        } else {
            if (UtilTools.isAllDigits(newPass)) {
                FindTransSmsHttp http = new FindTransSmsHttp();
                http.setUserGlobalId(this.getCachedUserGlobalId());
                http.setSmsCode(smsCode);
                http.setSmsCodeId(smsCodeId);
                // Only the upper-cased Md5Helper result is sent; the plain password never enters
                // the request body.
                http.setNewSecretPass(Md5Helper.getInstance().encryption(newPass).toUpperCase());
                request = this.getHttpManager().postRequest(this.getContext(), http, 1, ApiConstants.resetSecretPassBySmsPath);
                // Both a subscription and a context are needed before the request is subscribed.
                // The tag here is the one onData matches.
                if (this.getCompositeSubscription() != null && this.getContext() != null) {
                    this.subscribe(this.getCompositeSubscription(), request, this.getContext(), "changetranspass");
                }
            } else {
                ToastUtil.show(this.getContext(), "请输入纯数字安全密码");
            }
        }
    }
}
