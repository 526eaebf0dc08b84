/*
 * Launch screen that routes the user onward. onCreate finishes itself unless it is the task root,
 * attaches a LoginPresenter, then either clears stale login info or asks the presenter for the
 * login time. Each resume posts a check 2200 ms later that requests READ_PHONE_STATE if needed and
 * then reads device info. A valid id and type lead to MainActivity or StartPageActivity, chosen by
 * the "pageStart" flag; otherwise a settings dialog is offered once.
 */
package com.quanorio.client.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.selnovan.cuplibrary.weight.storage.SpUtil;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.quanorio.client.MainActivity;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.base.event.EventListener;
import com.quanorio.client.base.event.LoginPresenter;
import com.quanorio.client.been.PhoneGetDeviceIdBeen;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.UtilTools;

/**
 * 欢迎页，检查登录时间
 */
public class StartActivity extends BaseQuanorioActivity implements EventListener {

    private LoginPresenter presenter;
    /**
     * A final int with a constant initializer, so it can serve as the case label in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1;
    private final Handler handler = new Handler();

    @Override
    public void OnClick(View view) {

    }

    public void initPresenter() {
        presenter = new LoginPresenter();
        presenter.attachView(this);
        presenter.start(StartActivity.this);
    }

    @Override
    public void onStart(Object object) {
        // This is the Object-taking EventListener callback, not the lifecycle onStart(); it saves
        // the current epoch milliseconds under "LoginTime", the value onCreate reads on the next
        // launch.
        SpUtil.put(context, "LoginTime", System.currentTimeMillis());

    }

    @Override
    public void onNext(Object object) {

    }

    @Override
    public void onFinish(Object object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        initPresenter();
        // The default 0 means no time was saved, so loginTime > 0 fails and the else branch
        // fetches the login time. With a saved stamp that UtilTools.isOverdue flags, login info is
        // cleared and no fetch is made.
        long loginTime = (long) SpUtil.get(context, "LoginTime", 0L);
        boolean isOverdue = UtilTools.isOverdue(loginTime);
        if (loginTime > 0 && isOverdue) {
            AccountManager.getInstance().clearLoginInfo(getApplicationContext());
        } else {
            presenter.fetchLoginTime();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early as a non-root instance, since initPresenter never ran.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    // 设备信息齐全则进入下一页，否则只提示一次前往设置开启权限
    private void checkPhonePermission() {
        PhoneGetDeviceIdBeen phoneDeviceId = accountManager.getDeviceInfo(context);
        String deviceId = phoneDeviceId.getDeviceId();
        String deviceType = phoneDeviceId.getDevice();
        if (StringUtil.isValid(deviceId) && StringUtil.isValid(deviceType)) {
            navigateNext();
        } else {
            // The dialog shows only while the state is 1, and setting it to 2 keeps later failing
            // checks from showing it again.
            if (permissionDialogState == 1) {
                permissionDialogState = 2;
                String message = "为了不影响APP使用\r\n请前往设置打开读取手机信息权限";
                showConfirmDialog(context, "手机信息权限请求",
                        message, "前往", "取消", 1, "");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                // Runs whatever the grant result is, so a denial still leads to the device check
                // and possibly the one-time dialog.
                checkPhonePermission();
                break;
        }
    }

    private void navigateNext() {
        // Only an exact "1" opens MainActivity; any other stored value shows the guide pages
        // first.
        String pageStart = accountManager.getStoredString(context, "pageStart");
        if (pageStart.equals("1")) {
            IntentHelper.getInstance().startActivity(context, MainActivity.class);
        } else {
            IntentHelper.getInstance().startActivity(context, StartPageActivity.class);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 延迟后检查读取手机状态权限
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once this screen has navigated on (or closed), a runnable from an earlier resume does nothing.
                if (isFinishing()) return;
                if (ContextCompat.checkSelfPermission(StartActivity.this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                            permissionRequestCode);
                } else checkPhonePermission();
            }
        }, 2200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A check still waiting is dropped; onResume posts it again.
        handler.removeCallbacksAndMessages(null);
    }
}
