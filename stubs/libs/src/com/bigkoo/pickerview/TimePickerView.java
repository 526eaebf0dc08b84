// A small working stand-in for the PickerView library (package com.bigkoo.pickerview), called members only.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and time: one wheel for each field that setType turns on (year, month, day, hours,
 * minutes, seconds), years 1900 to 2100; the day wheel follows the month's length.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final OnTimeSelectListener timeSelectListener;
    private final boolean isCenterLabel;
    private final NumberPicker[] wheel = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public TimePickerView(Builder builder) {
        super(builder.context, builder.textContentCancel, builder.textContentConfirm, builder.textColorCancel,
                builder.textColorConfirm, builder.textColorTitle, builder.textSizeTitle, builder.cancelable);
        timeSelectListener = builder.timeSelectListener;
        isCenterLabel = builder.isCenterLabel;
        setWheelStyle(builder.textColorCenter, builder.textSizeContent, builder.cyclic);
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                showDate();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                wheel[i] = addWheel(isCenterLabel ? LABELS[i] : null);
                wheel[i].setOnValueChangedListener(follow);
            }
        }
        showDate();
    }

    public void setDate(Calendar date) {
        // A null date throws NullPointerException here, whereas PickerView's own setDate uses the
        // current time when given null.
        this.date.setTimeInMillis(date.getTimeInMillis());
        showDate();
    }

    /** Fills each wheel with its field's range and selects the field's value in date. */
    private void showDate() {
        date.set(Calendar.YEAR, Math.max(1900, Math.min(2100, date.get(Calendar.YEAR))));
        for (int i = 0; i < 6; i++) {
            if (wheel[i] == null) {
                continue;
            }
            int min = i == 0 ? 1900 : i == 1 || i == 2 ? 1 : 0;
            int max = i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? date.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            String[] items = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                items[v - min] = (i == 0 ? String.valueOf(v) : String.format("%02d", v)) + (isCenterLabel ? "" : LABELS[i]);
            }
            setItems(wheel[i], min, items);
            wheel[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    /** Copies the wheels' values into date, keeping the day within the chosen month. */
    private void readWheels() {
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheel[i] != null && i != 2) {
                date.set(FIELDS[i], wheel[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        if (wheel[2] != null) {
            date.set(Calendar.DAY_OF_MONTH, Math.min(wheel[2].getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    @Override
    protected void returnData(View v) {
        readWheels();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String textContentConfirm = "确定", textContentCancel = "取消";
        private int textColorConfirm = 0xFF057DFF, textColorCancel = 0xFF057DFF;
        private int textColorTitle = 0xFF000000, textColorCenter = 0xFF2A2A2A;
        private int textSizeTitle = 18, textSizeContent = 18;
        private boolean cancelable = true, cyclic = false, isCenterLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String textContentCancel) {
            this.textContentCancel = textContentCancel;
            return this;
        }

        public Builder setSubmitText(String textContentConfirm) {
            this.textContentConfirm = textContentConfirm;
            return this;
        }

        public Builder setContentSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        public Builder setTitleSize(int textSizeTitle) {
            this.textSizeTitle = textSizeTitle;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int textColorTitle) {
            this.textColorTitle = textColorTitle;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setSubmitColor(int textColorConfirm) {
            this.textColorConfirm = textColorConfirm;
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            this.textColorCancel = textColorCancel;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
