/*
 * Builds and posts signed JSON requests to the API server, keeps the logged-in user's details in
 * the preferences file, and gates user actions behind checks and dialogs. postRequest and
 * postRequestWithPath get an ApiService from RetrofitClient, turn the bean into JSON with Gson,
 * and attach query parameters from createParams, which reads the user id and secret key that
 * saveLoginInfo stored. createRequest stamps the time and the device data from getDeviceInfo, then
 * signs them. createSignParams runs both there and in createParams on the same MRequest, so the
 * parameters sent are exactly the signed ones. The verification and validation methods return true
 * to mean the caller should stop.
 */
package com.quanorio.client.account;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quanorio.client.been.MRequest;
import com.quanorio.client.been.PhoneGetDeviceIdBeen;
import com.quanorio.client.been.jsonbeen.LoginJsonBeen;
import com.quanorio.client.net.ApiService;
import com.quanorio.client.net.RetrofitClient;
import com.quanorio.client.util.UtilTools;
import com.selnovan.cuplibrary.weight.crypto.Md5Helper;
import com.selnovan.cuplibrary.weight.dialog.CustomDialog;
import com.selnovan.cuplibrary.weight.storage.SpUtil;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * Requests to the API server, the stored login and settings (SpUtil's preferences file), the
 * checks run before an action, and image loading.
 */
public class AccountManager {

    /**
     * Created eagerly when the class loads. The class holds only static constants, so this one
     * instance serves every caller.
     */
    private static final AccountManager instance = new AccountManager();

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Posts bean as JSON to "v1/" + path. flag 1 sends the request as the stored user, flag 2 as
     * a public request without a user.
     */
    public Observable<ResponseBody> postRequest(Context context, Object bean, int flag, String path) {
        ApiService apiService = RetrofitClient.getInstance(context, ApiConstants.apiBaseUrl).getApiService();
        // The comparison is by value, so any path string equal to loginPath is sent through the
        // login method, and every other path through postByName.
        if (UrlCommon.loginPath.equals(path)) {
            return apiService.login(createParams(context, flag), createBody(bean));
        }
        return apiService.postByName(path, createParams(context, flag), createBody(bean));
    }

    /**
     * Same as postRequest, posted to "v" + versionCode + "/" + path.
     */
    public Observable<ResponseBody> postRequestWithPath(Context context, String versionCode, Object bean, int flag, String path) {
        return RetrofitClient.getInstance(context, ApiConstants.apiBaseUrl).getApiService()
                .postVersioned(versionCode, path, createParams(context, flag), createBody(bean));
    }

    // The body carries the bean's fields under their declared names; no bean gives "{}".
    private RequestBody createBody(Object bean) {
        return RequestBody.create(JSON_TYPE, bean == null ? "{}" : new Gson().toJson(bean));
    }

    /**
     * Only flag 1 reads the stored user id and secret key; any other value, not just 2, sends both
     * as empty strings. With nothing stored, getStoredString also gives "", so a flag-1 request
     * then looks the same as a public one.
     */
    private Map<String, String> createParams(Context context, int flag) {
        String userGlobalId = flag == 1 ? getStoredString(context, "kxUserGlobalId") : "";
        String secretKey = flag == 1 ? getStoredString(context, "kxSecretKey") : "";
        MRequest request = createRequest(getDeviceInfo(context), userGlobalId, secretKey);
        // The map is built again from the request that was just signed, so its timestamp and
        // device values are the ones inside the signature.
        Map<String, String> params = createSignParams(request, userGlobalId);
        // kxdata goes only into this sent map, never into the signed text.
        params.put("kxdata", request.getSignData());
        return params;
    }

    private Map<String, String> createSignParams(MRequest request, String userGlobalId) {
        // TreeMap keeps the keys in natural String order, which fixes the order of pairs in the
        // signed text: appid, clienttype, deviceid, devicename, devicetype, timestamp,
        // userglobalid.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", ApiConstants.appId);
        params.put("timestamp", request.getTimeStamp());
        params.put("devicetype", request.getDeviceType());
        params.put("clienttype", request.getClientType());
        params.put("deviceid", request.getDeviceId());
        params.put("devicename", request.getDeviceName());
        params.put("userglobalid", userGlobalId);
        return params;
    }

    /**
     * The common parameters of a request by the user userGlobalId, signed with secretKey.
     */
    public MRequest createRequest(PhoneGetDeviceIdBeen device, String userGlobalId, String secretKey) {
        MRequest request = new MRequest();
        // Taken once here in milliseconds; the signed text and the sent parameters both read this
        // same value.
        request.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        request.setDeviceType("android");
        request.setClientType("app");
        // Without the phone-state permission the bean's id is null, and it is then sent and signed
        // as "".
        request.setDeviceId(device.getDeviceId() == null ? "" : device.getDeviceId());
        request.setDeviceName(device.getDevice());
        // Sign: MD5 (lower-case hex) of "key=value" pairs sorted by key, joined by "&", followed by the secret key.
        StringBuilder text = new StringBuilder();
        // For model X1, no permission, timestamp 123 and user U7, the text is
        // appid=<appId>&clienttype=app&deviceid=&devicename=X1&devicetype=android&timestamp=123&userglobalid=U7,
        // with the secret key appended straight after, no "&" or name before it.
        for (Map.Entry<String, String> entry : createSignParams(request, userGlobalId).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        request.setSignData(Md5Helper.getInstance().encryption(text.append(secretKey).toString()));
        return request;
    }

    public void saveLoginInfo(Context context, LoginJsonBeen user) {
        // kxUserGlobalId and kxSecretKey are the keys createParams reads, and kxIDRz and
        // kxIsSecretPass the ones showVerificationDialog compares with "true". Renaming a key here
        // breaks those readers.
        SpUtil.put(context, "IsLogin", "1");
        SpUtil.put(context, "kxUserGlobalId", user.getUserGlobalId());
        SpUtil.put(context, "kxSecretKey", user.getSecretKey());
        SpUtil.put(context, "LoginUserTime", UtilTools.getDateFormat().format(new Date()));
        SpUtil.put(context, "kxUserName", user.getUsername());
        SpUtil.put(context, "kxMobile", user.getMobile());
        SpUtil.put(context, "kxName", user.getRealName());
        SpUtil.put(context, "kxIDRz", user.getIDRz());
        SpUtil.put(context, "kxIsSecretPass", user.getIsSecretPass());
    }

    public void clearLoginInfo(Context context) {
        SpUtil.put(context, "IsLogin", "0");
        // These are the keys saveLoginInfo writes, apart from IsLogin, which is set to "0" above.
        // A key added there must also be added here.
        String[] keys = {"kxUserGlobalId", "kxSecretKey", "LoginUserTime", "kxUserName", "kxMobile", "kxName", "kxIDRz", "kxIsSecretPass"};
        for (String key : keys) {
            SpUtil.put(context, key, null);
        }
    }

    /**
     * The stored value as text, whatever type it was stored with; "" when there is none.
     */
    public String getStoredString(Context context, String key) {
        // getAll avoids the ClassCastException that a typed getter throws when the stored type
        // differs. For example, a Boolean true comes back as "true", the text
        // showVerificationDialog compares against.
        Object value = context.getSharedPreferences(SpUtil.FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Device is the model name. DeviceId stays null until the phone-state permission is granted.
     */
    @SuppressWarnings("deprecation")
    public PhoneGetDeviceIdBeen getDeviceInfo(Context context) {
        PhoneGetDeviceIdBeen device = new PhoneGetDeviceIdBeen();
        device.setDevice(Build.MODEL);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String deviceId = null;
            try {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and later give the IMEI to system apps only.
            }
            // When StringUtil.isValid rejects the telephony id, the ANDROID_ID from
            // Settings.Secure is sent instead.
            device.setDeviceId(StringUtil.isValid(deviceId) ? deviceId
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return device;
    }

    /**
     * Checks that the user may run an action: type 0 needs real-name verification, type 1 also
     * a security password. When one is missing, a dialog offers to set it up and true is returned.
     */
    public boolean showVerificationDialog(Context context, int type) {
        // Real-name verification is checked first, so a type 1 user missing both steps sees only
        // the real-name dialog. A stored value counts as done only when it reads exactly "true";
        // "1", "True" or nothing all open the dialog. Types other than 1 check only the real name.
        if (!getStoredString(context, "kxIDRz").equals("true")) {
            showSetupDialog(context, "实名认证\r\n是否去认证?", "com.quanorio.client.mefragment.safe.RealNameActivity");
            return true;
        }
        if (type == 1 && !getStoredString(context, "kxIsSecretPass").equals("true")) {
            showSetupDialog(context, "设置安全密码\r\n是否去设置?", "com.quanorio.client.mefragment.safe.SetTransPasswordActivity");
            return true;
        }
        return false;
    }

    // The setup screen is started by class name, as this class sits below the screens.
    private void showSetupDialog(final Context context, String missing, final String screen) {
        new CustomDialog.Builder(context)
                .setMessage("系统检测到您还未" + missing)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The class names must match activities declared in the app's manifest;
                        // otherwise startActivity throws ActivityNotFoundException when the button
                        // is pressed.
                        context.startActivity(new Intent().setClassName(context, screen));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * True, with a toast, when mobile is not a valid mobile number.
     */
    public boolean validatePhone(Context context, String mobile) {
        // The empty check comes first, so an empty number gets its own message rather than the
        // format one.
        if (!StringUtil.isNotEmpty(mobile)) {
            ToastUtil.show(context, "手机号码不能为空");
            return true;
        }
        if (!StringUtil.isMobile(mobile)) {
            ToastUtil.show(context, "请输入正确的手机号码");
            return true;
        }
        return false;
    }

    /**
     * True, with a toast naming label, when value is empty.
     */
    public boolean validateNotEmpty(Context context, String value, String label) {
        if (!StringUtil.isNotEmpty(value)) {
            ToastUtil.show(context, label + "不能为空");
            return true;
        }
        return false;
    }

    /**
     * True, with a toast, when no password was entered.
     */
    public boolean validatePassword(Context context, String password) {
        return validateNotEmpty(context, password, "密码");
    }

    /**
     * An empty url leaves the view's current image.
     */
    public void loadImage(Context context, ImageView imageView, String url) {
        if (!StringUtil.isNotEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }

    /**
     * Like loadImage, but always fetched from the server and not kept in the memory cache.
     */
    public void loadImageNoCache(Context context, ImageView imageView, String url) {
        if (!StringUtil.isNotEmpty(url)) {
            return;
        }
        // MemoryPolicy.NO_CACHE skips reading the memory cache and NO_STORE keeps the result out
        // of it. NetworkPolicy.NO_CACHE skips the HTTP disk cache, so a picture replaced on the
        // server under the same url shows its new content.
        Picasso.with(context).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE).into(imageView);
    }
}
