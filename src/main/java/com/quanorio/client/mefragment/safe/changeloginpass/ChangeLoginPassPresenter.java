/*
 * Validates a login-password change and posts it to the server. The helper fills oldPass, newPass
 * and confirmPass through the setters and then calls submit. submit acts only once attach has set
 * a context, and the request is subscribed only once attachSubscription has run. Results come back
 * through the BaseRequester callbacks: onData with the tag changeloginpass reports success to the
 * listener via notifyB, and onBusinessError forwards the message via notifyAWithTag.
 */
package com.quanorio.client.mefragment.safe.changeloginpass;

import android.content.Context;

import com.selnovan.cuplibrary.weight.crypto.Md5Helper;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.base.request.BaseRequester;
import com.quanorio.client.been.httpbeen.ChangeLoginPassHttp;
import com.quanorio.client.ui.callback.ObjectActions;
import com.quanorio.client.util.UtilTools;

import okhttp3.ResponseBody;

import rx.Observable;

public class ChangeLoginPassPresenter extends BaseRequester {

    private Observable<ResponseBody> request;

    /**
     * Plain-text input set by the helper just before submit. The request never carries these as
     * they are, because submit puts only their Md5Helper results into it.
     */
    private String oldPass, newPass, confirmPass;

    public void attach(Context context, ObjectActions listener) {
        this.setContext(context);
        this.setListener(listener);
    }

    @Override
    public void onBusinessError(String msg, String tag) {
        if (this.getListener() != null) {
            this.getListener().notifyAWithTag(msg, tag);
        }
    }

    @Override
    public void onWarn(String code, String msg) {
        ToastUtil.show(this.getContext(), msg);
    }

    @Override
    public void onData(String data, String tag) {
        // Only the tag that submit passes to subscribe counts as a success; any other tag is
        // ignored.
        if (tag.equals("changeloginpass")) {
            ToastUtil.show(this.getContext(), "密码修改成功");
            if (this.getListener() != null) {
                this.getListener().notifyB(tag);
            }
        }
    }

    public void attachSubscription(rx.subscriptions.CompositeSubscription subscription) {
        this.setCompositeSubscription(subscription);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(Throwable t, String message) {
        ToastUtil.show(this.getContext(), message);
    }

    @Override
    public void onMessage(String message) {

    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public void setConfirmPass(String confirmPass) {
        this.confirmPass = confirmPass;
    }

    /**
     * The checks run in order, and the first failure shows a toast and stops: empty fields, length
     * limits, new equal to old, confirmation mismatch, then the digit/letter rule. For example,
     * old "abc123" and new "abc123", once past the length checks, stop at the equality check. New
     * "abc1234" with confirm "abc1235" stops at the mismatch check instead.
     */
    public void submit() {
        if (this.getContext() != null) {
            if (!StringUtil.isNotEmpty(oldPass)) {
                ToastUtil.show(this.getContext(), "旧密码不能为空");
            } else if (!StringUtil.isNotEmpty(newPass)) {
                ToastUtil.show(this.getContext(), "新密码不能为空");
            } else if (UtilTools.isLoginPassLengthInvalid(oldPass)) {
                ToastUtil.show(this.getContext(), "旧密码4-16位");
            } else if (UtilTools.isLoginPassLengthInvalid(newPass)) {
                ToastUtil.show(this.getContext(), "新密码4-16位");
            } else if (newPass.equals(oldPass)) {
                ToastUtil.show(this.getContext(), "新旧新密码不能相同");
            } else if (!newPass.equals(confirmPass)) {
                ToastUtil.show(this.getContext(), "两次新密码不一致");
            } else {
                // the new password must mix digits and letters
                if (!UtilTools.isAllDigits(newPass) && !UtilTools.isAllLetters(newPass)) {
                    // The body holds only hashed, upper-cased passwords plus the id from
                    // getCachedUserGlobalId.
                    ChangeLoginPassHttp http = new ChangeLoginPassHttp();
                    http.setNewLoginPass(Md5Helper.getInstance().encryption(newPass).toUpperCase());
                    http.setOldLoginPass(Md5Helper.getInstance().encryption(oldPass).toUpperCase());
                    http.setUserGlobalId(this.getCachedUserGlobalId());
                    request = this.getHttpManager().postRequest(this.getContext(), http, 1, ApiConstants.changeLoginPassPath);
                    // The tag given here is the one onData matches. Without a subscription, the
                    // request object is built but never subscribed.
                    if (this.getCompositeSubscription() != null) {
                        this.subscribe(this.getCompositeSubscription(), request, this.getContext(), "changeloginpass");
                    }
                } else {
                    ToastUtil.show(this.getContext(), "请设置数字和字母的密码");
                }
            }
        }
    }
}
