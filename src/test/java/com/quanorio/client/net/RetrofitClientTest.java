/*
 * These tests check how RetrofitClient.requestData turns a reply into ResultCallback calls. Most
 * of them wrap a fixed JSON body in an Observable, so no network is used. The reply is tagged with
 * an apiName, and the recorded calls are compared in exact order. The ResultCode chooses the path:
 * 200 gives data, other codes give the error callbacks, and GetBankInfo turns 025 into data. A
 * body that cannot be parsed and a server that cannot be reached give failures. Tests wait on the
 * main looper until the recorder shows the call has ended.
 */
package com.quanorio.client.net;

import android.content.Context;

import com.quanorio.client.Loopers;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.account.UrlCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    /** Records each callback as "name:args". */
    static class Recorder implements ResultCallback {
        /**
         * The calls are kept in arrival order, so the tests also check the order of callbacks and
         * not just which ones ran.
         */
        final List<String> calls = new ArrayList<>();

        public void onData(String data, String tag) { calls.add("data:" + data + "," + tag); }
        public void onCodeResult(String code, String msg, String tag) { calls.add("code:" + code + "," + msg + "," + tag); }
        public void onFinish() { calls.add("finish"); }
        public void onFailure(Throwable throwable, String tag) { calls.add("failure:" + tag); }
        public void onWarn(String code, String msg) { calls.add("warn:" + code + "," + msg); }
        public void onBusinessError(String msg, String tag) { calls.add("business:" + msg + "," + tag); }
        public void onMessage(String tag) { calls.add("message:" + tag); }

        boolean ended() {
            // onError ends a call without onFinish; every other path ends with it.
            return calls.contains("finish") || calls.contains("failure:网络连接异常,稍后重试");
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call uses a new Recorder and a new CompositeSubscription. Waiting on ended is needed
     * because the callbacks are delivered asynchronously.
     */
    private List<String> reply(String json, String apiName) throws Exception {
        Recorder recorder = new Recorder();
        Observable<ResponseBody> body = Observable.just(ResponseBody.create(MediaType.parse("application/json"), json));
        RetrofitClient.getInstance(context, ApiConstants.apiBaseUrl).requestData(new CompositeSubscription(), body, recorder, apiName);
        Loopers.idleUntil(recorder::ended);
        return recorder.calls;
    }

    @Test
    public void successCodeHandsOnTheData() throws Exception {
        // Data is itself a JSON string inside the reply. It is handed on unescaped as {"A":1},
        // with the apiName as its tag.
        assertEquals(List.of("data:{\"A\":1},GetX", "finish"),
                reply("{\"ResultCode\":\"200\",\"ResultMessage\":\"ok\",\"Data\":\"{\\\"A\\\":1}\"}", "GetX"));
    }

    @Test
    public void successWithEmptyDataAlsoReportsTheMessage() throws Exception {
        // A 200 reply with an empty Data still calls onData with an empty string. It then passes
        // the ResultMessage to onBusinessError.
        assertEquals(List.of("data:,Sign", "business:已签到,Sign", "finish"),
                reply("{\"ResultCode\":\"200\",\"ResultMessage\":\"已签到\",\"Data\":\"\"}", "Sign"));
    }

    @Test
    public void errorCodeGoesToTheErrorCallbacks() throws Exception {
        // A non-200 code calls onBusinessError, onWarn and onCodeResult in that order, then
        // onFinish.
        assertEquals(List.of("business:密码错误,Login", "warn:400,密码错误", "code:400,密码错误,Login", "finish"),
                reply("{\"ResultCode\":\"400\",\"ResultMessage\":\"密码错误\",\"Data\":\"\"}", "Login"));
    }

    @Test
    public void bankInfoCodesComeBackAsData() throws Exception {
        // The same 025 reply is treated differently by apiName. For GetBankInfo it goes to onData
        // carrying 026, with no error callbacks. For any other apiName it takes the error path.
        assertEquals(List.of("data:026,GetBankInfo", "finish"),
                reply("{\"ResultCode\":\"025\",\"ResultMessage\":\"无法识别\",\"Data\":\"\"}", "GetBankInfo"));
        assertEquals(List.of("business:无法识别,GetX", "warn:025,无法识别", "code:025,无法识别,GetX", "finish"),
                reply("{\"ResultCode\":\"025\",\"ResultMessage\":\"无法识别\",\"Data\":\"\"}", "GetX"));
    }

    @Test
    public void emptyBodyIsAParseError() throws Exception {
        // An empty body cannot be parsed and is reported through onFailure, still followed by
        // onFinish.
        assertEquals(List.of("failure:数据解析出错", "finish"), reply("", "GetX"));
    }

    @Test
    public void unreachableServerIsANetworkFailure() throws Exception {
        // Nothing listens at the API address during this test.
        Recorder recorder = new Recorder();
        // This builds a real request through AccountManager instead of a fixed body, so the
        // failure comes from the connection.
        Observable<ResponseBody> call = AccountManager.getInstance().postRequest(context, null, 2, UrlCommon.webConfigPath);
        RetrofitClient.getInstance(context, ApiConstants.apiBaseUrl).requestData(new CompositeSubscription(), call, recorder, "GetWebconfig");
        Loopers.idleUntil(recorder::ended);
        // The list holds the failure alone and no finish. That is why ended also accepts this
        // failure message.
        assertEquals(List.of("failure:网络连接异常,稍后重试"), recorder.calls);
    }
}
