/*
 * Screen for adding or editing an automatic bid rule. onCreate injects the views, then initData
 * enters edit mode when the intent extra carries a bid id, creates an AutoBidPresenter and wires
 * four clickable views to it. The presenter reads form values through the AutoBidView getters and
 * reports back through onDataLoaded, onSaveSuccess, onDeleteSuccess and onStart. Each of those
 * last three posts a BidListBus and closes the screen. The static bidTypes list feeds the type
 * picker and is refilled on every initData.
 */
package com.quanorio.client.mefragment.autobaidadd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.busbeen.BidListBus;
import com.quanorio.client.been.jsonbeen.GetBidDetailBeen;
import com.quanorio.client.ui.callback.IntListener;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.StatusViews;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@LayoutInject(value = R.layout.activity_automatic_bid_add)
public class AutoBaidAddActivity extends BaseQuanorioActivity implements IntListener, AutoBidView {
    @ViewInject(value = R.id.bid_type)
    private TextView bidTypeView;
    @ViewInject(value = R.id.bid_money)
    private EditText bidMoneyEdit;
    @ViewInject(value = R.id.bid_range)
    private EditText minLvEdit;
    @ViewInject(value = R.id.bid_range1)
    private EditText maxLvEdit;
    @ViewInject(value = R.id.bid_term)
    private EditText minMonthEdit;
    @ViewInject(value = R.id.bid_term1)
    private EditText maxMonthEdit;
    @ViewInject(value = R.id.bid_save_money)
    private EditText remainMoneyEdit;
    @ViewInject(value = R.id.submit_cancel)
    private Button cancelButton;
    @ViewInject(value = R.id.submit)
    private Button submitButton;
    private static final List<String> bidTypes = new ArrayList<>();

    /**
     * Installs one listener that dispatches by view id: submit saves, the type label opens the
     * picker, cancel deletes the rule and the edit title toggles it. A view with any other id does
     * nothing.
     */
    @Override
    public void OnClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //提交
                    case R.id.submit:
                        presenter.saveBid();
                        break;
                    case R.id.bid_type:
                        showSinglePicker(bidTypes, AutoBaidAddActivity.this);
                        break;
                    case R.id.submit_cancel:
                        presenter.deleteBid();
                        break;
                    case R.id.edit_title:
                        presenter.toggleBid();
                        break;
                }
            }
        });
    }

    public void initData() {
        titleView.setText("添加自动投标");
        // A non-empty bid id means an existing rule is being edited. The toggle title and the
        // delete button become visible, the detail is loaded and useableState starts at 1. For a
        // new rule both views are hidden and useableState starts at 2.
        bidId = (String) IntentHelper.getInstance().getExtra("bidID");
        editTitleView.setVisibility(StringUtil.isNotEmpty(bidId) ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(StringUtil.isNotEmpty(bidId) ? View.VISIBLE : View.GONE);
        presenter = new AutoBidPresenter();
        presenter.attachView(this);
        presenter.start(context);
        if (StringUtil.isNotEmpty(bidId)) {
            presenter.loadDetail();
            useableState = 1;
        }else {
            useableState = 2;
        }

        // bidTypes is static, so it is cleared before the four labels are added; without the
        // clear, reopening the screen would list each label twice. The order of the list sets the
        // picker positions, and these differ from the codes getBidType sends.
        bidTypes.clear();
        bidTypes.add("数码标");
        bidTypes.add("装修标");
        bidTypes.add("抵押标");
        bidTypes.add("其他");
        OnClick(submitButton);
        OnClick(bidTypeView);
        OnClick(cancelButton);
        OnClick(editTitleView);
        // The hint shows the minimum per-bid amount stored under the ConfigAutoBid_MinBidMoney
        // key.
        bidMoneyEdit.setHint("每次投标金额不能小于" + accountManager.getStoredString(context, "ConfigAutoBid_MinBidMoney") + "元");
    }

    private AutoBidPresenter presenter;
    @Override
    public void onValueChanged(int position) {
        // position comes from the picker opened in OnClick and indexes bidTypes, so position 1
        // shows the second label added in initData.
        bidTypeView.setText(bidTypes.get(position));
    }

    @Override
    public void onStart(Object data) {
        // Same as onSaveSuccess: a new BidListBus is posted on EventBus, then the screen
        // closes.
        EventBus.getDefault().post(new BidListBus());
        finish();
    }

    @Override
    public float getMinLv() {
        // Empty input counts as 0. Any other text is parsed as a float, and text that is not a
        // number makes Float.valueOf throw NumberFormatException.
        if (!StringUtil.isNotEmpty(minLvEdit.getText().toString()))
            return 0;
        return Float.valueOf(minLvEdit.getText().toString());
    }

    @Override
    public void onNext(Object data) {

    }

    @Override
    public float getMaxLv() {
        if (!StringUtil.isNotEmpty(maxLvEdit.getText().toString()))
            return 0;
        return Float.valueOf( maxLvEdit.getText().toString());
    }

    @Override
    public void onDataLoaded(Object data) {
        // The cast requires the presenter to pass a GetBidDetailBeen here.
        GetBidDetailBeen been = (GetBidDetailBeen) data;

        StatusViews.INSTANCE.setCategoryText(been.getLoanCata(), bidTypeView);
        bidMoneyEdit.setText(been.getBidMoney());
        minLvEdit.setText(been.getMinLv());
        maxLvEdit.setText(been.getMaxLv());
        minMonthEdit.setText(been.getMinMonth());
        maxMonthEdit.setText(been.getMaxMonth());
        remainMoneyEdit.setText(been.getRemainMoney());
        // The text "false" sets useableState to 1 and gives the toggle its first label; any other
        // text sets 2 and the second label. When the flag is empty, the state set in initData
        // stays.
        if (StringUtil.isNotEmpty(been.getUseable())) {
            useableState = been.getUseable().equals("false") ? 1 : 2;
            editTitleView.setText(been.getUseable().equals("false") ? "开启" : "关闭");
        }
    }

    @Override
    public int getMinMonth() {
        // Empty input gives 0. Other text must be a whole number, since Integer.parseInt throws
        // NumberFormatException on input such as 3.5.
        if (!StringUtil.isNotEmpty(minMonthEdit.getText().toString()))
            return 0;
        return Integer.parseInt( minMonthEdit.getText().toString());
    }

    @Override
    public void onFinish(Object data) {

    }

    @Override
    public int getMaxMonth() {
        // Same rule as getMinMonth: empty gives 0, and non-integer text throws.
        if (!StringUtil.isNotEmpty(maxMonthEdit.getText().toString()))
            return 0;
        return Integer.parseInt( maxMonthEdit.getText().toString());
    }
    @Override
    public void onSaveSuccess(Object data) {
        EventBus.getDefault().post(new BidListBus());
        finish();
    }

    @Override
    public int getBidMoney() {
        // Empty gives 0, and non-integer text throws NumberFormatException.
        if (!StringUtil.isNotEmpty(bidMoneyEdit.getText().toString()))
            return 0;
        return Integer.parseInt( bidMoneyEdit.getText().toString());
    }

    @Override
    public void onDeleteSuccess(Object data) {
        EventBus.getDefault().post(new BidListBus());
        finish();
    }

    @Override
    public int getRemainMoney() {
        // Empty gives 0, and non-integer text throws NumberFormatException.
        if (!StringUtil.isNotEmpty(remainMoneyEdit.getText().toString()))
            return 0;
        return Integer.parseInt( remainMoneyEdit.getText().toString());
    }

    @Override
    public String getBidType() {
        String type = bidTypeView.getText().toString();
        // The codes do not follow the order of the list: 数码标 is 0, 抵押标 1, 装修标 2 and 其他 3. So
        // picking position 1 (装修标) sends "2", and any other text sends an empty string.
        if (type.equals("数码标"))
            return "0";
        if (type.equals("抵押标"))
            return "1";
        if (type.equals("装修标"))
            return "2";
        if (type.equals("其他"))
            return "3";
        return "";
    }

    @Override
    public String getBidId() {
        return bidId;
    }

    private String bidId = "";
    /**
     * Holds 1 in edit mode or when the loaded flag is "false"; holds 2 for a new rule or any other
     * loaded flag.
     */
    private int useableState = 1;

    @Override
    public int getUseableState() {
        return useableState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before initTitleViews and initData, which set text, visibility and
        // listeners on them.
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        initTitleViews();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps cleanup from running twice.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
            // bidTypes is static and outlives this activity, so it is emptied here as well.
            bidTypes.clear();
        }
    }
}
