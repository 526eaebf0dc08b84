/*
 * Builds a four-character code once, in the constructor, and draws it on every onDraw, so the code
 * stays the same for the life of the view and a fresh code needs a fresh view. getmCodeText
 * returns that same string for the caller to compare with what the user typed.
 */
package com.quanorio.client.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * An image code: draws four random letters and digits that the user types back; getmCodeText()
 * gives the code drawn.
 */
public class VerifyCode extends View {

    /**
     * nextInt picks an index from 0 to CHARS.length() - 1, so every character listed here is
     * equally likely.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final String mCodeText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerifyCode(Context context) {
        this(context, null);
    }

    public VerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        mCodeText = code.toString();
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        paint.setColor(Color.parseColor("#3498DB"));
        paint.setFakeBoldText(true);
    }

    public String getmCodeText() {
        return mCodeText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(getHeight() * 0.6f);
        // Splits the width into length + 1 columns. For example, a 200 px view with four
        // characters gives a step of 40, so the characters start at 24, 64, 104 and 144 px.
        float step = getWidth() / (float) (mCodeText.length() + 1);
        for (int i = 0; i < mCodeText.length(); i++) {
            canvas.drawText(String.valueOf(mCodeText.charAt(i)), step * (i + 0.6f), getHeight() * 0.72f, paint);
        }
    }
}
