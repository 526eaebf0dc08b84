/*
 * A TextView that draws its own password box: a rounded border, an inner gray fill, pwdLength-1
 * dividers, and one typed character centred in each filled cell. Characters are kept on a stack.
 * addChar pushes until pwdLength is reached and then joins them and passes the string to the
 * finish listener; deleteChar pops and clear empties the stack. inputLength mirrors the stack size
 * and tells onDraw how many cells to fill.
 */
package com.quanorio.client.weight.inputview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanorio.client.R;

import java.util.Stack;

/**
 * 输入密码框
 */
public class InputPwdView_Pwd extends TextView {
    private Paint bgPaint;  //背景画笔
    private Paint textPaint; //文字画笔

    /**
     * Used as an ordered list: add appends, pop removes the newest, and get(i) in onDraw reads in
     * entry order.
     */
    private Stack<String> pwdStack = new Stack<>();//用于存放输入的密码
    private int pwdLength = 6;//密码的长度
    private int bgStroke = 8;//描边的宽度
    private int cornerRadius = 6;//描边的圆角
    private int borderColor = 0xffcccccc;//边框的颜色
    private int textStroke = 10;//文字的宽度
    private int textColor = 0xff3498db;//文字颜色
    private int lineWidth = 3;//线条的宽度
    private int padding = 2;//内边距

    public InputPwdView_Pwd(Context context) {
        super(context);
        initPaints(context, null);
    }


    public InputPwdView_Pwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    //初始化控件
    private void initPaints(Context context, AttributeSet attrs) {
        //输入框背景画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(borderColor);
        bgPaint.setStrokeWidth(bgStroke);
        // The divider lines are drawn with this same paint; drawLine uses its stroke width, which
        // onDraw sets to lineWidth.
        bgPaint.setStyle(Paint.Style.FILL);
        //文本drawText画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(textStroke);
    }

    //清空缓存密码
    public void clear() {
        if (pwdStack != null)
            pwdStack.clear();
        // Reset with the stack so the next onDraw draws no characters.
        inputLength = 0;
        invalidate();
    }

    //添加一个字符
    public void addChar(String s){
        // Resynced from the stack first. Once the box holds pwdLength (6) characters further calls
        // add nothing, so the finish listener fires once per fill, and again only after deleteChar
        // frees a cell and it is refilled.
        inputLength = pwdStack.size();
        if (inputLength < pwdLength) {
            pwdStack.add(s);
            inputLength = pwdStack.size();
            if (inputLength == pwdLength) {
                StringBuffer sbPwd = new StringBuffer();
                for (String pwd : pwdStack)
                    sbPwd.append(pwd);
                // Keys 1,2,3,4,5,0 give "123450"; the stack still holds the digits after this
                // call.
                finishListener.onFinish(sbPwd.toString());
            }
            postInvalidate();
        }
    }

    //删除一个字符
    public void deleteChar(){
        if (!pwdStack.isEmpty()) {
            pwdStack.pop();
            inputLength = pwdStack.size();
            if (inputLength < 7) {
                invalidate();
            }
        }
    }

    private int inputLength;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        //绘制外框
        RectF f =  new RectF(0, 0, width, height);
        bgPaint.setColor(borderColor);
        canvas.drawRoundRect(f, cornerRadius, cornerRadius, bgPaint);

        //绘制背景
        f = new RectF(f.left + padding, f.top + padding, f.right - padding, f.bottom - padding);
        bgPaint.setColor(getResources().getColor(R.color.myInputPwdBase_gray));
        canvas.drawRoundRect(f, cornerRadius, cornerRadius, bgPaint);

        //绘制分割线
        bgPaint.setColor(borderColor);
        bgPaint.setStrokeWidth(lineWidth);
        for (int i =1; i < pwdLength; i++){
            // Integer arithmetic: with width 600 and pwdLength 6, dividers fall at x = 100, 200,
            // 300, 400 and 500.
            float x = width * i / pwdLength;
            canvas.drawLine(x, 0, x, height, bgPaint);
        }
        //绘制文字
        textPaint.setTextSize(50);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textY = height / 2;
        // Half a cell width, by integer division: width 600 gives 600/6/2 = 50. Each character is
        // centred at left + unit, with its baseline a third of unit (about 16.7) below the
        // vertical middle.
        float unit = width / pwdLength / 2;

        for (int i = 0; i < inputLength; i++){
            float left = width * i / pwdLength;
            canvas.drawText(pwdStack.get(i), left + unit, textY + unit / 3, textPaint);
        }
    }

    /**
     * Must be set before the last character is added, because addChar calls it directly.
     */
    private OnPwdFinishListener finishListener;

    public void setOnFinishListener( OnPwdFinishListener listener) {
        finishListener = listener;
    }

    public interface OnPwdFinishListener {
        void onFinish(String pwd);
    }
}
