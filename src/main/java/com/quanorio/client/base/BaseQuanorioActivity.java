/*
 * Base activity that gathers UI helpers shared by the app's screens. Title bar, list and no-data
 * or no-network layouts, the date-range filter panel, date, option and province-city pickers,
 * highlighted clickable text and a confirm dialog each follow the same pattern: an init method
 * looks up views by id, and the show or toggle methods then use those fields. The order of calls
 * therefore matters. onCreate sets context and accountManager. setContentView registers the
 * activity with EventBus. The init*Views methods must run after the layout is set, and
 * initCityData must run before showAddressPicker. Each activity is also added to the application's
 * activities list while it lives, and it reports analytics sessions on resume and pause.
 */
package com.quanorio.client.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.selnovan.cuplibrary.weight.dialog.CustomDialog;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.google.gson.Gson;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.application.QuanorioApplication;
import com.quanorio.client.been.jsonbeen.JsonBean;
import com.quanorio.client.service.KeXinUpdateVersionService;
import com.quanorio.client.ui.callback.DateSelectListener;
import com.quanorio.client.ui.callback.IntListener;
import com.quanorio.client.ui.callback.PairSelectListener;
import com.quanorio.client.ui.callback.SpanClickListener;
import com.quanorio.client.util.AssetReader;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.webactivity.WebDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * 用于Activity的基类
 */
public abstract class BaseQuanorioActivity extends FragmentActivity {
    /**
     * 1 while the permission dialog may be shown, 2 once StartActivity has shown it; handleAction
     * sets it back to 1 before sending the user to app settings.
     */
    public int permissionDialogState=1;
    /**
     * Title bar views, filled by initTitleViews; they stay null until it is called.
     */
    public TextView titleBackView,titleView,editTitleView,editTitleTxView;
    public ImageView titleImage;
    public Context context;
    /**
     * Filled by initListViews, initNoWorkViews and initScreenViews; showListState and
     * showNoWorkState dereference these without null checks.
     */
    public LinearLayout listLayout,noDataLayout,noWorkLayout,emptyLayout,screenLayout;
    public TextView screenStartView,screenEndView,noDataTipView;
    public Button netWorkButton,screenSubmitButton,screenCancelButton;
    public int screenWidth,screenHeight;
    //日期选择器显示的字段
    private boolean[] pickerType={true,true,true,false,false,false};

    //三级联动时用到
    public ArrayList<JsonBean> provinceList =new ArrayList<>();
    /**
     * Parallel to provinceList: index i holds the city names of province i, built by initCityData.
     */
    public  ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    /**
     * areaList.get(i).get(c) holds the area names of city c in province i. A city with no areas
     * gets a one-item list holding "", so no third-level list is empty.
     */
    public  ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();//地区列表

    /**
     * Set in onCreate to the shared AccountManager instance.
     */
    public AccountManager accountManager;
    /**
     * Slides the view from 160 dp above its position down to its place over 300 ms. It resets
     * alpha to 1 but does not change visibility, so a view made GONE by Animation_ChangeTime_Out
     * must be made visible by the caller first.
     */
    public void Animation_ChangeTime(final View view) {
        changeTimeAnimator= ObjectAnimator.ofFloat(view, "translationY",
                -StringUtil.dp2px(context,160),0f);
        view.setAlpha(1);
        changeTimeAnimator.setDuration(300);
        changeTimeAnimator.start();

    }
    /**
     * Each animation call replaces the animator stored here with a new one.
     */
    public ObjectAnimator changeTimeAnimator,changeTimeOutAnimator;

    /**
     * Fades alpha from 1 to 0 over 300 ms, then sets GONE in onAnimationEnd, so the panel stops
     * taking space and clicks only after the fade finishes.
     */
    public void Animation_ChangeTime_Out(final View view) {
        changeTimeOutAnimator=ObjectAnimator.ofFloat(view, "alpha",1f,0f);
        changeTimeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        changeTimeOutAnimator.setDuration(300);
        changeTimeOutAnimator.start();
    }

    //EditText点击小按钮变换输入框状态
    public void togglePasswordVisible(boolean isVisible, EditText passwordEdit, ImageView eyeImageView) {
        // True shows the text unmasked with the eyex icon; false masks it again with the eye icon.
        // Both keep TYPE_CLASS_TEXT, so only the variation flag changes.
        if (isVisible) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            eyeImageView.setImageResource(R.drawable.eyex);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            eyeImageView.setImageResource(R.drawable.eye);
        }
    }

    //切换列表与无数据布局的显示
    public void showListState(int state) {
        // Only state 1 shows the list; any other value, such as 0 or 2, shows the no-data layout.
        // initListViews must have run first.
        if (state == 1) {
            listLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same rule as showListState, but it switches to the no-network layout; it needs both
     * initListViews and initNoWorkViews.
     */
    public void showNoWorkState(int state){
        if(state==1){
            listLayout.setVisibility(View.VISIBLE);
            noWorkLayout.setVisibility(View.GONE);
        }else{
            listLayout.setVisibility(View.GONE);
            noWorkLayout.setVisibility(View.VISIBLE);
        }
    }
    //初始化headtitle
    public void initTitleViews(){
        // The current layout must contain these ids; if titleback is missing, the listener call
        // below throws a NullPointerException.
        titleBackView=findViewById(R.id.titleback);
        titleView=findViewById(R.id.title);
        editTitleView=findViewById(R.id.edit_title);
        editTitleTxView=findViewById(R.id.edit_title_tx);
        titleImage=findViewById(R.id.img_title);
        //返回按钮
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Uses the context field, so it only works after onCreate has set it. The values are display
     * pixels.
     */
    public void initWindowSize() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }
    // 帮助用户跳转到自己的应用设置页面
    public void openAppSettings() {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start outside this activity's task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and above open the standard app-details settings page for this package. API 8 and
        // below use the old settings component with the package name as an extra. Between them the
        // two branches cover every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }

        startActivity(intent);
    }
    /**
     * Needed before showListState; noDataTipView lets subclasses change the empty-state message.
     */
    public void initListViews(){
        //listview可刷新布局
        listLayout=findViewById(R.id.frame_listView);
        //无数据布局
        noDataLayout=findViewById(R.id.liner_noData);
        noDataTipView=findViewById(R.id.text_noDataTip);
    }
    public void initNoWorkViews(){
        //无网络布局
        noWorkLayout=findViewById(R.id.liner_noWork);
        netWorkButton=findViewById(R.id.netWork_btn);
    }
    /**
     * Reads province.json from assets and replaces provinceList. It appends to cityList and
     * areaList without clearing them, so one call per activity keeps the three lists aligned by
     * index. For example, a province with city A (areas x, y) and city B (no areas) adds [A, B] to
     * cityList and [[x, y], [""]] to areaList.
     */
    public  void initCityData(){//解析json数据
        AssetReader reader = new AssetReader();
        String Json = reader.readAsset(this, "province.json"); //获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseJsonList(Json);  //用Gson 转成实体
        //添加省份数据
        provinceList = jsonBean;

        //添加省份下的市数据

        for (int i=0;i<jsonBean.size();i++){//遍历省份列表

            ArrayList<String> CityList_1 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历省份下的城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList_1.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // A null or empty area list becomes a single "" entry, so the picker's third level
                // always has an item to show.
                if(jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {

                    for (int d=0; d<jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName =jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市的地区
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            cityList.add(CityList_1);
            areaList.add(Province_AreaList);
        }
    }
    /**
     * Any exception, including bad JSON or a non-object element whose optJSONObject result is
     * null, is printed and stops parsing. The method then returns the beans parsed so far, which
     * is an empty list when the first element fails.
     */
    public ArrayList<JsonBean> parseJsonList(String json){
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i=0;i<data.length();i++){
                String jsonString = data.optJSONObject(i).toString();//转换为String类型
                JsonBean possBean = gson.fromJson(jsonString, JsonBean.class);
                detail.add(possBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
    /**
     * The listener receives only the first-level index into arrayList, not the text. For example,
     * picking the third item gives 2.
     */
    public void showSinglePicker(List<String> arrayList, final IntListener intListener) {
        OptionsPickerView optionsPicker=new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

               intListener.onValueChanged(options1);

            }
        }).setContentTextSize(16)
                .setSubmitColor(Color.parseColor("#3498db"))
                .setCancelColor(Color.parseColor("#fa2637"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .build();
        optionsPicker.setPicker(arrayList);
        optionsPicker.show();
    }
    /**
     * Clears the list first, then adds 14 colors in a fixed order, so index i maps to the same
     * color on every call.
     */
    public void initColors(ArrayList<Integer> colors){
        colors.clear();
        colors.add(Color.parseColor("#fa2637"));
        colors.add(Color.parseColor("#e67e22"));
        colors.add(Color.parseColor("#2ecc71"));
        colors.add(Color.parseColor("#3498db"));

        colors.add(Color.parseColor("#c23531"));
        colors.add(Color.parseColor("#2f4554"));

        colors.add(Color.parseColor("#61a0a8"));
        colors.add(Color.parseColor("#d48265"));
        colors.add(Color.parseColor("#91c7ae"));
        colors.add(Color.parseColor("#749f83"));
        colors.add(Color.parseColor("#ca8622"));
        colors.add(Color.parseColor("#bda29a"));
        colors.add(Color.parseColor("#6e7074"));
        colors.add(Color.parseColor("#546570"));
    }
    /**
     * All five views share one listener, which dispatches on view id. The layout must contain
     * every one of these ids.
     */
    public void initScreenViews(final PairSelectListener pairSelectListener){

        screenStartView=findViewById(R.id.screen_star);
        screenEndView=findViewById(R.id.screen_end);
        screenCancelButton=findViewById(R.id.screen_cancel);
        screenSubmitButton=findViewById(R.id.screen_submit);
        emptyLayout=findViewById(R.id.liner_empty);
        screenLayout=findViewById(R.id.liner_screen);
        bindScreenListener(screenStartView,pairSelectListener);
        bindScreenListener(screenEndView,pairSelectListener);
        bindScreenListener(screenCancelButton,pairSelectListener);
        bindScreenListener(screenSubmitButton,pairSelectListener);
        bindScreenListener(emptyLayout,pairSelectListener);
    }

    /**
     * Date views open a picker that writes the chosen date into themselves. Cancel and taps on the
     * empty area report "筛选" and fade the panel out. Submit compares the two dates in
     * milliseconds. If the start is later than the end, only a toast appears and the panel stays
     * open. Otherwise the panel fades, onPairSelected gets both strings, and then onSingleSelected
     * gets "筛选".
     */
    private void bindScreenListener(View view,final PairSelectListener pairSelectListener){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.screen_star:
                        //starttime
                        showDatePicker(screenStartView);
                        break;
                    case R.id.screen_end:
                        showDatePicker(screenEndView);
                        //endstime
                        break;
                    case R.id.screen_cancel:
                    case R.id.liner_empty:
                        pairSelectListener.onSingleSelected("筛选");
                        Animation_ChangeTime_Out(screenLayout);
                        break;
                    case R.id.screen_submit:
                        String startsTime=screenStartView.getText().toString();
                        String endsTime=screenEndView.getText().toString();
                        //本地筛选
                        try {
                            // If either text fails to parse, for example because no date was
                            // picked yet, the ParseException is only printed and the panel stays
                            // as it is.
                            if(UtilTools.dateToMillis(startsTime)>UtilTools.dateToMillis(endsTime)){
                                ToastUtil.show(context,"开始时间不能大于结束时间");
                            }else{
                                Animation_ChangeTime_Out(screenLayout);
                                pairSelectListener.onPairSelected(startsTime,endsTime);
                                pairSelectListener.onSingleSelected("筛选");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }
    /**
     * Shows a two-level picker built from provinceList and cityList, so initCityData must run
     * first. areaList is not passed in, and the listener receives the three raw option indices.
     */
    public void showAddressPicker(final DateSelectListener addressDateListener) {//城市选择器
        OptionsPickerView pvOptions=new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                addressDateListener.onDateSelected(options1,option2,options3);

            }
        }).setContentTextSize(16)
                .setSubmitColor(Color.parseColor("#3498db"))
                .setCancelColor(Color.parseColor("#fa2637"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .build();
        pvOptions.setPicker(provinceList,cityList);//省市两级选择器
        pvOptions.show();
    }
    /**
     * Colors the characters from start up to but not including end, and makes them clickable.
     * Click handling and draw state are delegated to the listener. For example, start 2 and end 6
     * cover indexes 2 to 5. end must not exceed mStr's length, or setSpan throws an
     * IndexOutOfBoundsException.
     */
    public void highlightText(TextView textView, String mStr, int start, int end, final SpanClickListener spanClickListener) {
        SpannableString spannableString = new SpannableString(mStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00c4fd"));
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //start是起始位置，end是结束位置
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                spanClickListener.onClickSpanText(widget);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                spanClickListener.applyDrawState(ds);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
    }
    /**
     * Opens at the current date and shows year, month and day only, following pickerType. The
     * chosen date is written into timeTx through formatDate, and the filter submit later parses
     * that text back.
     */
    public void showDatePicker(final TextView timeTx) {//时间选择器
        TimePickerView pvTime=new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date time, View v) {//选中事件回调
                String dates = formatDate(time);
                timeTx.setText(dates);

            }
        })
                .setType(pickerType).setCancelText("取消").setSubmitText("确定")
                .setContentSize(20).setTitleSize(20).setOutSideCancelable(true).isCyclic(true)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#3498db"))
                .setCancelColor(Color.parseColor("#fa2637"))
                .isCenterLabel(false)
                .build();
        // Preselects today on each open, regardless of the date already shown in timeTx.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    public  String formatDate(Date date){
        // A new formatter on each call; the text it produces is the format the filter panel
        // compares.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before any helper call; the pickers, initWindowSize and showSinglePicker all
        // read context.
        context=this;
        // Pairs with the remove in onDestroy, so the application's list holds only activities that
        // have not been destroyed.
        QuanorioApplication.getInstance().activities.add(this);
        accountManager= AccountManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pickerType!=null){
            pickerType=null;
        }
        // Pairs with the register call in setContentView.
        EventBus.getDefault().unregister(this);
        QuanorioApplication.getInstance().activities.remove(this);
    }
    /**
     * Each subclass must supply this click handler.
     */
    public abstract void OnClick(View view);
    /**
     * Action 1 resets permissionDialogState and opens app settings. Action 2 starts the update
     * service with appUrl under the "uriapp" extra once write-storage permission is granted;
     * otherwise it requests that permission with request code 2. Action 3 opens the risk
     * assessment web page. Any other value does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void handleAction(int action,String appUrl){
        switch (action){
            case 1:
                permissionDialogState=1;
                openAppSettings();
                break;
            case 2:
                if (ContextCompat.checkSelfPermission(BaseQuanorioActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                    //权限还没有授予
                    ActivityCompat.requestPermissions(BaseQuanorioActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                }else{
                    // 已经拥有权限
                    Intent intent=new Intent(context, KeXinUpdateVersionService.class);
                    intent.putExtra("uriapp",appUrl);
                    startService(intent);
                }
                break;
            case 3:
                //风险评测
                IntentHelper.getInstance().startActivity(context, WebDetailActivity.class, ApiConstants.riskAssessPath, "风险评测",3);
                break;
        }
    }
    /**
     * leftButton becomes the positive button, which runs handleAction, and rightButton becomes the
     * negative one. The negative button also closes the activity when action is 1. The context
     * parameter is used for the dialog in place of the field.
     */
    public void showConfirmDialog(Context context, String title, String msg, String leftButton, String rightButton, final int action, final String appUrl){
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setNegativeButton(rightButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(action==1){
                    finish();
                }
            }
        });

        builder.setPositiveButton(leftButton, new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                handleAction(action,appUrl);

            }
        });
        builder.setMessage(msg).show();

    }
    @Subscribe
    @Override
    public void  setContentView(int layoutResID){
        super.setContentView(layoutResID);
        // Registration happens here rather than in onCreate, so subscriber methods receive events
        // only once a layout is set.
        EventBus.getDefault().register(this);
    }
    @Subscribe
    @Override
    public void setContentView(View view){
        super.setContentView(view);
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume to report this activity's analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }




}
