// A small working stand-in for the PickerView library (package com.bigkoo.pickerview), called members only.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * Picks one item, or an item and one of its sub-items (the second wheel follows the first).
 * Items that are IPickerViewData show getPickerViewText(), others their toString().
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener optionsSelectListener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker wheelOption1, wheelOption2;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public OptionsPickerView(Builder builder) {
        super(builder.context, builder.textContentCancel, builder.textContentConfirm, builder.textColorCancel,
                builder.textColorConfirm, builder.textColorTitle, builder.textSizeTitle, builder.cancelable);
        optionsSelectListener = builder.optionsSelectListener;
        setWheelStyle(builder.textColorCenter, builder.textSizeContent, false);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        wheels.removeAllViews();
        wheelOption1 = addWheel(null);
        setItems(wheelOption1, 0, texts(options1Items));
        wheelOption2 = null;
        if (options2Items != null) {
            wheelOption2 = addWheel(null);
            showOptions2(0);
            wheelOption1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    showOptions2(newVal);
                }
            });
        }
    }

    private void showOptions2(int option1) {
        List<T> items = option1 < options2Items.size() ? options2Items.get(option1) : null;
        wheelOption2.setValue(0);
        setItems(wheelOption2, 0, texts(items));
    }

    private String[] texts(List<T> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void returnData(View v) {
        if (optionsSelectListener != null && wheelOption1 != null) {
            // options3 is always 0 in this stub, which builds at most two wheels; the library's
            // setPicker also takes a third list.
            optionsSelectListener.onOptionsSelect(wheelOption1.getValue(),
                    wheelOption2 == null ? 0 : wheelOption2.getValue(), 0, v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String textContentConfirm = "确定", textContentCancel = "取消";
        private int textColorConfirm = 0xFF057DFF, textColorCancel = 0xFF057DFF;
        private int textColorTitle = 0xFF000000, textColorCenter = 0xFF2A2A2A;
        private int textSizeTitle = 18, textSizeContent = 18;
        private boolean cancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setContentTextSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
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

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
