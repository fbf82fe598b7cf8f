/*
 * Spins by redrawing itself: each onDraw draws the arc at startAngle, moves startAngle on by 6
 * degrees and asks for another frame, so the motion lasts as long as the view keeps drawing. Once
 * finish sets finishState to a nonzero value, onDraw draws a full ring in the finish color and
 * schedules nothing more.
 */
package com.game.loading.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.osadmodule.R;
import com.jz.overseasdk.util.KuPixValueUtil;

/**
 * 加载圈：转动的 3/4 圆弧（showArrow 时弧端带箭头），边宽 progressBorderWidth。
 * finish(state) 停止转动并画成整圈：3 绿色，其他（LoadView 传 2）红色。
 */
public class CircleProgress extends View {

    private static final int SWEEP = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path arrow = new Path();
    private final boolean showArrow;
    private float startAngle;
    private int finishState;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        // With no progressBorderWidth set, the border is 3 dp converted to pixels.
        float borderWidth = a.getDimension(R.styleable.CircleProgress_progressBorderWidth, KuPixValueUtil.dip.valueOf(3));
        showArrow = a.getBoolean(R.styleable.CircleProgress_showArrow, false);
        a.recycle();
        paint.setStrokeWidth(borderWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void finish(int state) {
        finishState = state;
        // Any state other than 3, 0 included, gets red; finish(0) also puts finishState back to 0,
        // so spinning resumes in red.
        paint.setColor(state == 3 ? Color.parseColor("#4CAF50") : Color.parseColor("#F44336"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = paint.getStrokeWidth();
        // A stroke straddles its path, so half a border keeps a plain ring inside the view; with
        // the arrow the inset is two borders, because the head reaches 1.5 borders past the arc.
        float inset = showArrow ? border * 2 : border / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Set again on every draw because the arrow leaves the paint in FILL style.
        paint.setStyle(Paint.Style.STROKE);
        if (finishState != 0) {
            canvas.drawOval(oval, paint);
            return;
        }
        canvas.drawArc(oval, startAngle, SWEEP, false, paint);
        if (showArrow) {
            // The arrow sits at the arc's end angle; (cos, sin) points outward from the center and
            // (-sin, cos) along the direction of spin, where the tip lies 2 borders ahead.
            double end = Math.toRadians(startAngle + SWEEP);
            float r = oval.width() / 2;
            float cos = (float) Math.cos(end);
            float sin = (float) Math.sin(end);
            float x = oval.centerX() + r * cos;
            float y = oval.centerY() + r * sin;
            arrow.reset();
            arrow.moveTo(x - sin * border * 2, y + cos * border * 2);
            arrow.lineTo(x + cos * border * 1.5f, y + sin * border * 1.5f);
            arrow.lineTo(x - cos * border * 1.5f, y - sin * border * 1.5f);
            arrow.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrow, paint);
        }
        // At 6 degrees a frame one turn takes 60 frames, about a second at 60 frames per second.
        startAngle = (startAngle + 6) % 360;
        postInvalidateOnAnimation();
    }
}
