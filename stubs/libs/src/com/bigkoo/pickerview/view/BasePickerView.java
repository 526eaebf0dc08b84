// A small working stand-in for the PickerView library (package com.bigkoo.pickerview), called members only.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen: a bar with the cancel button, the title and the submit
 * button over a row of wheels (NumberPickers). Subclasses add the wheels and handle submit.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout wheels;
    protected final Button btnCancel, btnSubmit;
    protected final TextView tvTitle;
    private int textColorCenter, contentSize;
    private boolean cyclic;

    protected BasePickerView(Context context, String cancelText, String submitText, int cancelColor, int submitColor,
                             int titleColor, int titleSize, boolean outSideCancelable) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        btnCancel = barButton(cancelText, cancelColor);
        btnSubmit = barButton(submitText, submitColor);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(titleColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        root.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        // Always a Dialog in this stub. The library by default adds the picker to the activity's
        // decor view and uses a dialog only when asked.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
    }

    private Button barButton(String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /** Text colour and size (sp) of the wheels' items, and whether the wheels wrap around. */
    protected void setWheelStyle(int textColorCenter, int contentSize, boolean cyclic) {
        this.textColorCenter = textColorCenter;
        this.contentSize = contentSize;
        this.cyclic = cyclic;
    }

    /** Adds a wheel to the row, with a label beside it when label is not null. */
    protected NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 the wheels keep NumberPicker's own colour and size, unlike the library's
        // wheels, which always draw with the centre colour and content size.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(textColorCenter);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
            wheels.addView(labelView);
        }
        return wheel;
    }

    /** Shows items on the wheel; their values are min, min+1, ... Keeps the selection in range. */
    protected void setItems(NumberPicker wheel, int min, String[] items) {
        if (items.length == 0) {
            items = new String[]{""};
        }
        int value = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(min + items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(Math.max(min, Math.min(value, min + items.length - 1)));
        wheel.setWrapSelectorWheel(cyclic);
    }

    /** Reports the selection to the listener; v is the submit button. */
    protected abstract void returnData(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
