/*
 * A custom view that animates a ring chart: thick-stroked arcs are painted onto an offscreen
 * bitmap sized in onSizeChanged, and onDraw copies that bitmap to the screen. On each frame it
 * finds the slice whose angle range holds the current angle, paints a short arc of that slice's
 * colour into the bitmap, advances the angle by one and asks for another frame while the angle is
 * below 360. Nothing is drawn while slices is null or empty. Sizes and colours come from the
 * PieView styled attributes when the view is built from XML.
 */
package com.quanorio.client.weight.pieview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quanorio.client.R;

import java.util.List;
import java.util.Random;

public class AnimationPercentPieView extends View {
    /**
     * Current sweep position in degrees; it starts at 0 and onDraw advances it by one per frame.
     */
    private float angle = 0 ;
    private Random random = new Random();
    private float textSize = 40;
    private float lineTextSize = 30;
    private int textColor = 0xff000000;
    private int lineColor = 0xff000000;
    private float arcWidth = 80;
    /**
     * Drawing surface over the bitmap. drawSlice gets this canvas, not the one passed to onDraw,
     * so arcs build up across frames.
     */
    private Canvas canvas;
    private Bitmap bitmap;
    private Paint arcPaint;
    private Paint textPaint;
    private Paint labelPaint;

    private int centerX;
    private int centerY;
    private float radius;
    private List<PieSlice> slices;
    private RectF arcRect;

    /**
     * One ring segment: start and sweep in degrees in the Canvas.drawArc convention (0 at three
     * o'clock, clockwise), plus its paint colour.
     */
    class PieSlice {
        float start;
        float sweep;
        int color;

        float getStart() {
            return start;
        }

        float getSweep() {
            return sweep;
        }

        int getColor() {
            return color;
        }
    }

    public AnimationPercentPieView(Context context) {
        // Construction in code keeps the field defaults for sizes and colours.
        super(context);
        initPaints();

    }

    public AnimationPercentPieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute falls back to its field default. recycle must come after the reads, and
     * initPaints comes last so the paints get the values read here.
     */
    public AnimationPercentPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieView);
        textSize =typedArray.getDimension(R.styleable.PieView_pieTextSize, textSize);
        lineTextSize = typedArray.getDimension(R.styleable.PieView_pieLineTextSize, lineTextSize);
        arcWidth = typedArray.getDimension(R.styleable.PieView_pieArcWidth, arcWidth);
        textColor = typedArray.getColor(R.styleable.PieView_pieTextColor, textColor);
        lineColor = typedArray.getColor(R.styleable.PieView_pieLineColor, lineColor);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        labelPaint = new Paint();
        labelPaint.setStrokeWidth(2);
        labelPaint.setTextSize(lineTextSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(lineColor);
    }

    /**
     * 画一部分一部分饼状图
     */
    private void drawSlice(Canvas canvas, float startAngle, float sweepAngle , int color){
        arcPaint.setColor(color);
        // A nonzero arc is widened by half a degree so consecutive arcs overlap; a 1° step becomes
        // 1.5°.
        if(sweepAngle != 0){
            sweepAngle +=0.5f;
        }
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If another draw comes after the sweep ended at 360, the angle steps back to 350. The
        // last ten degrees are then repainted and the frame loop runs again until 360.
        if(angle >=360){
            angle = 350;
        }
        if(slices != null && slices.size() > 0){
            // The bitmap is copied before this frame's arc is added to it, so each arc reaches the
            // screen one frame later.
            canvas.drawBitmap(bitmap, 0, 0, null);
            for(int j =0; j < slices.size() ; j++){
                PieSlice slice = slices.get(j);
                // Both ends are inclusive, so at a shared boundary the earlier slice in the list
                // wins: with slices 0–90 and 90–180, angle 90 goes to the first.
                if(angle >= slice.getStart() && angle <= slice.getStart()+slice.getSweep()){
                    drawSlice(this.canvas, angle,1, slice.getColor());
                    break;
                }
            }
            angle++;
            if (angle < 360){
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Each AT_MOST side takes 600 pixels; when neither side is AT_MOST, the size set by
        // super.onMeasure stands.
        if(widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(600,600);
        }else  if(widthMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(600, heightSize);
        }else  if(heightMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(widthSize,600);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getMeasuredWidth() /  2;
        centerY = getMeasuredHeight() /  2;
        // The ring radius is a quarter of the shorter side, so 600×600 gives 150; the arcWidth
        // stroke is centred on that circle.
        radius = Math.min(getMeasuredWidth(),getMeasuredHeight()) / 4;
        arcRect = new RectF(centerX -radius, centerY -radius,centerX + radius, centerY +radius);
        // Recreated on every size change, so earlier arcs are dropped and later frames paint onto
        // a blank bitmap; angle is not reset here.
        bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }




}
