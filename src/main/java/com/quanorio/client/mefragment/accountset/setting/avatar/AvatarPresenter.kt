/*
 * Uploads the user's head image and handles the reply. uploadHeadImage shows a loading dialog,
 * turns the image at the given path into Base64 and posts it through AccountManager with the tag
 * "UploadHeadImage". onData matches that tag, shows a toast, stores the returned headPhoto under
 * "kxHeadPhoto" with SpUtil and calls listener.notifyB. attach and attachSubscription must run
 * before any upload, because context, listener and compositeSubscription are set only there and
 * are dereferenced with !!.
 */
package com.quanorio.client.mefragment.accountset.setting.avatar

import android.content.Context

import com.alibaba.fastjson.JSON
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.SetHeaderImageHttp
import com.quanorio.client.been.jsonbeen.HeadPhotoBeen
import com.quanorio.client.util.UtilTools
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog

import java.net.URLEncoder

import rx.subscriptions.CompositeSubscription

class AvatarPresenter : BaseRequester() {

    override fun onFinish() {

    }

    override fun attach(context: Context, handler: ObjectActions) {
        this.context = context
        listener = handler
    }

    override fun onMessage(message: String) {

    }

    override fun onData(data: String, tag: String) {
        if (tag == "UploadHeadImage") {
            ToastUtil.show(context, "上传头像成功")
            val photoBeen = JSON.parseObject(data, HeadPhotoBeen::class.java)
            SpUtil.put(context, "kxHeadPhoto", photoBeen.headPhoto)
            // The empty string only acts as a signal; the controller forwards it to the view's
            // onStart.
            listener!!.notifyB("")
        }
    }

    override fun onFailure(throwable: Throwable?, message: String) {

    }

    // Stores the subscription container that requests are added to
    override fun attachSubscription(compositeSubscription: CompositeSubscription) {
        this.compositeSubscription = compositeSubscription
    }

    fun uploadHeadImage(headerUrl: String) {
        LoadingDialog.getInstance().show(context)
        LoadingDialog.getInstance().setMessage("上传中")
        val setHeaderImageHttp = SetHeaderImageHttp()
        setHeaderImageHttp.userGlobalId = cachedUserGlobalId
        // The Base64 text is URL-encoded as UTF-8, so its '+', '/' and '=' characters become
        // percent escapes. extenName is always sent as jpg, whatever format the source file has.
        setHeaderImageHttp.base64Code = URLEncoder.encode(UtilTools.imageToBase64(headerUrl), "utf-8")
        setHeaderImageHttp.extenName = "jpg"
        val call = AccountManager.getInstance().postRequest(context, setHeaderImageHttp, 1, ApiConstants.uploadHeadImagePath)
        subscribe(compositeSubscription!!, call, context!!, "UploadHeadImage")
    }

    override fun onWarn(code: String, message: String) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(code: String, message: String) {

    }
}
