/*
 * A password entry panel that inflates a layout holding a close icon, a forget-password text, a
 * pay tip that starts hidden, a digit display box and a twelve-key number grid. Key taps add a
 * digit to the display box or remove the last one. When the box is full it reports the whole
 * string, which this view passes on as onComplete. Close and forget taps go to the same
 * InputPwdListener, and each callback is skipped while no listener is set.
 */
package com.quanorio.client.weight.inputview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.client.R;

/**
 * 输入密码控件
 */
public class InputPwdView extends LinearLayout {

    /**
     * Filled from getContext in init; the key adapter inflates its cells with it.
     */
    private Context context;

    private GridView keyGrid; //数字键盘

    private InputPwdView_Pwd pwdView; //输入密码框

    private TextView forgetView; //忘记密码textview
    private TextView payTipView;//支付提示
    private ImageView closeImage; //关闭图标


    public InputPwdView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor ends in init, so the layout and listeners exist as soon as the view is
     * built.
     */
    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this view, so the ids below are looked up in this layout. The pay tip starts
     * hidden until setPayTip is called. setListeners must run last because it needs every view
     * found here.
     */
    public void init() {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.inputpwd_layout, this);
        closeImage = view.findViewById(R.id.image_close);
        forgetView = view.findViewById(R.id.MyPwdInput_forgetpwd);
        payTipView = view.findViewById(R.id.pay_tip_ps);
        payTipView.setVisibility(GONE);
        keyGrid = view.findViewById(R.id.MyPwdInput_list);
        // Looked up on this view rather than on the inflated result; inflate with this as root
        // returns this, so both searches cover the same tree.
        pwdView = findViewById(R.id.MyPwdInput_inputpwd);

        PwdKeyAdapter adapter = new PwdKeyAdapter();
        keyGrid.setAdapter(adapter);
        setListeners();
    }

    public void setListeners() {
        //关闭事件响应
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        //忘记密码事件响应
        forgetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForget();
                }
            }
        });

        //自制键盘按键点击响应
        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                //删除
                if (position == 11) {
                    pwdView.deleteChar();
                } else if (position == 9) {//empty
                } else {//0-9 数字
                    // Position p below 9 sends p+1, so position 4 sends "5"; position 10 is the
                    // cell drawn as 0.
                    pwdView.addChar(position == 10 ? "0" : String.valueOf(position + 1));
                }
            }
        });

        //输入密码事件响应
        pwdView.setOnFinishListener(new InputPwdView_Pwd.OnPwdFinishListener() {
            @Override
            public void onFinish(String pwd) {
                // Reached when the display box holds its full length of digits; pwd is those
                // digits in the order they were entered.
                if (listener != null) {
                    listener.onComplete(pwd);
                }

            }
        });
    }

    /**
     * Empties the display box so the next entry starts from no digits; PwdInputDialog calls this
     * before each show.
     */
    public void clearPwd() {
        if (pwdView != null) {
            pwdView.clear();
        }
    }

    /**
     * Returns the same TextView whose clicks raise onForget.
     */
    public TextView getForgetView() {
        return forgetView;
    }

    /**
     * Adapter for a fixed twelve-cell keypad. It holds no data, so getItem returns null and
     * getItemId returns 0, and the click handler works from the position alone.
     */
    class PwdKeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 前9格为1-9，第10格留空，第11格为0，第12格为删除键
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(context);
            View view = li.inflate(R.layout.myinputviewlist_item, parent, false);
            TextView tv = view.findViewById(R.id.myInputPwdListItem_tv);
            // Each branch sets the delete icon's visibility and either shows or hides the text, so
            // a cell's look depends only on its position.
            if (position == 9) {
                tv.setVisibility(View.GONE);
                view.findViewById(R.id.myInputPwdListItem_delete).setVisibility(View.GONE);
            } else if (position == 10) {
                view.findViewById(R.id.myInputPwdListItem_delete).setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setText("0");
            } else if (position == 11) {
                view.findViewById(R.id.myInputPwdListItem_delete).setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
            } else {
                tv.setText((position + 1) + "");
                view.findViewById(R.id.myInputPwdListItem_delete).setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
            return view;
        }

    }


    /**
     * The click handlers read this field when they fire, so the listener can be replaced, or
     * cleared with null, at any time.
     */
    public void setListener(InputPwdListener listener) {
        this.listener = listener;
    }

    private InputPwdListener listener;

    /**
     * onComplete carries the full digit string; onForget and onClose come from taps on their
     * views.
     */
    public interface InputPwdListener {
        public void onComplete(String pwd);

        public void onForget();

        public void onClose();
    }

    /**
     * The tip stays hidden from init until this is first called; nothing in this view hides it
     * again.
     */
    public void setPayTip(String payTip) {
        if (payTipView != null){
            payTipView.setVisibility(VISIBLE);
            payTipView.setText(payTip);
        }

    }

    /**
     * Changes only the label; clicks still raise onForget.
     */
    public void setForgetText(String text){
        if (forgetView != null){
            forgetView.setText(text);
        }
    }
}
