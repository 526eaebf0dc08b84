/*
 * Sends every API request through one shared Retrofit setup and turns each raw JSON reply into
 * calls on a ResultCallback. getInstance builds the single client from the first non-empty base
 * URL, getApiService supplies the request Observables, and requestData subscribes to one of them.
 * It checks connectivity, runs the call on the io scheduler, parses the reply envelope on the main
 * thread and picks callbacks by result code. Subscriptions go into the caller's
 * CompositeSubscription, so unsubscribing it cancels pending requests.
 */
package com.quanorio.client.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.google.gson.GsonBuilder;
import com.quanorio.client.been.jsonbeen.ReturnJsonBeen;
import com.quanorio.client.util.UtilTools;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RetrofitClient {

    private static RetrofitClient instance;

    /**
     * Each connect, read and write step may take up to 50 seconds; TLS uses the socket factory and
     * trust manager from SslHelper.
     */
    private OkHttpClient okHttpClient = new OkHttpClient()
            .newBuilder()
            .connectTimeout(50, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
            .build();

    private GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder().create());

    private Retrofit retrofit = null;

    /**
     * Kept only for the connectivity check in requestData.
     */
    private Context context = null;

    private String baseUrl = null;

    private RetrofitClient(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
        init();
    }

    private void init() {
        buildRetrofit();
    }

    /**
     * 创建Retrofit实例
     * client(okHttpClient) 如果不设置 默认也会有一个okhttp的
     */
    private void buildRetrofit() {
        // The relative paths in ApiService, such as v1/Account/Login, are resolved against
        // baseUrl.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //返回值需要为Observable
                .build();
    }

    /**
     * 获取实体类
     *
     * @return ApiService
     */
    public ApiService getApiService() {
        // Builds a new service proxy on each call; every proxy shares the one OkHttp client.
        return retrofit.create(ApiService.class);
    }

    public static RetrofitClient getInstance(Context context, String baseUrl) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // Only the first call with a non-empty baseUrl creates the client; later context
                // and baseUrl arguments are ignored, and until then an empty baseUrl yields null.
                if (instance == null && StringUtil.isNotEmpty(baseUrl)) {
                    instance = new RetrofitClient(context, baseUrl);
                }
            }
        }
        return instance;
    }

    // 统一的请求调用方法
    public void requestData(CompositeSubscription subscription, Observable<ResponseBody> observable, final ResultCallback callback, final String apiName) {
        // Offline, the request is never subscribed, so onFinish is not called; the caller gets
        // onMessage and then onFailure with a null throwable and a message text.
        if (!UtilTools.isNetworkConnected(context)) {
            LoadingDialog.getInstance().dismiss();
            callback.onMessage(apiName);
            callback.onFailure(null, "检查网络是否连接");
            return;
        }
        subscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            public void handleBody(ResponseBody body) {
                try {
                    // The body can be read only once, so the whole reply is parsed into the result
                    // envelope here.
                    ReturnJsonBeen entity = JSON.parseObject(body.string(), ReturnJsonBeen.class);
                    LoadingDialog.getInstance().dismiss();
                    if (UtilTools.isSuccessCode(entity.getResultCode())) {
                        ToastUtil.show(entity.getData() + "  ReturnJsonBeen 的解析    " + entity.getResultCode());
                        callback.onData(entity.getData(), apiName);
                        // On a success code onData always runs first; when StringUtil reports the
                        // data as empty, onBusinessError follows with the result message.
                        if (StringUtil.isNotEmpty(entity.getData())) {
                            return;
                        }
                        callback.onBusinessError(entity.getResultMessage(), apiName);
                    } else {//返回的错误结果码
                        // For GetBankInfo, a code accepted by isBankInfoCode is delivered as data
                        // "026" instead of going down the error path.
                        if (apiName.equals("GetBankInfo") && UtilTools.isBankInfoCode(entity.getResultCode())) {
                            callback.onData("026", apiName);
                            return;
                        }
                        // With an error code, onBusinessError fires only when the data is empty,
                        // but onWarn and then onCodeResult fire in every case.
                        if (!StringUtil.isNotEmpty(entity.getData())) {
                            callback.onBusinessError(entity.getResultMessage(), apiName);
                        }
                        callback.onWarn(entity.getResultCode(), entity.getResultMessage());
                        callback.onCodeResult(entity.getResultCode(), entity.getResultMessage(), apiName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e, "数据解析出错");
                }
            }

            @Override
            public void onCompleted() {
                callback.onFinish();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LoadingDialog.getInstance().dismiss();
                // A timeout gets its own message; every other transport error shares the generic
                // one.
                if (e instanceof java.net.SocketTimeoutException) {
                    callback.onFailure(e, "网络连接超时,请重试");
                } else {
                    callback.onFailure(e, "网络连接异常,稍后重试");
                }
            }
        }));
    }
}
