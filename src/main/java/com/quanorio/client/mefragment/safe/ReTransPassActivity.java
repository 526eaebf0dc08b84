/*
 * Entry screen for resetting the trade password. It offers two routes: one row opens
 * FindSMSTrasPassActivity and the other opens ForgetTransPasswordActivity. It has no presenter and
 * no state of its own.
 */
package com.quanorio.client.mefragment.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.util.IntentHelper;

@LayoutInject(value = R.layout.activity_set_retranpass)
public class ReTransPassActivity extends BaseQuanorioActivity {

    @ViewInject(value = R.id.liner_find_pass)
    private LinearLayout findPassLayout;
    @ViewInject(value = R.id.liner_sms_find_pass)
    private LinearLayout smsFindPassLayout;

    /**
     * Installs a listener on v that dispatches by id; a view with any other id gets a listener
     * that does nothing.
     */
    @Override
    public void OnClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.liner_sms_find_pass:
                        IntentHelper.getInstance().startActivity(context, FindSMSTrasPassActivity.class);
                        break;
                    case R.id.liner_find_pass:
                        IntentHelper.getInstance().startActivity(context, ForgetTransPasswordActivity.class);
                        break;
                }
            }
        });
    }

    public void setupViews() {
        titleView.setText("重置交易密码");
        OnClick(findPassLayout);
        OnClick(smsFindPassLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection fills both layouts before setupViews attaches listeners to them.
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        initTitleViews();
        setupViews();
    }
}
