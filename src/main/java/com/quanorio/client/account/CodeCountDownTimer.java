/*
 * Shows a countdown on a verification-code button, one label per tick, and restores the button
 * when time runs out. The constructor saves the view's text and colour, and onFinish puts both
 * back.
 */
package com.quanorio.client.account;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" TextView, which stays disabled while counting and gets its own text
 * back at the end. Style 1 relies on the view's disabled look; style 2 also greys the text.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final int style;
    private final TextView textView;
    private final CharSequence codeText;
    private final int textColor;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, int style, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.style = style;
        this.textView = textView;
        // Saved at construction, so the timer must be created while the view still shows its
        // normal text and colour.
        this.codeText = textView.getText();
        this.textColor = textView.getCurrentTextColor();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up: 59001 ms left shows 60 and 1 ms shows 1, so the label never reads 0.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
        if (style == 2) {
            textView.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(codeText);
        textView.setTextColor(textColor);
    }
}
