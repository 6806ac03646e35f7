/*
 * Draws a gauge as the upper half of a circle whose centre sits near the bottom edge. It shows a
 * grey track over the full 180 degrees, a blue arc over the score's share of it, and the score as
 * text above the centre. setProgress clamps the score and redraws.
 */
package com.jalvenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-ring gauge of a score out of 100, with the score written in its middle.
 */
public class SemicircleProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public SemicircleProgress(Context context) {
        this(context, null);
    }

    public SemicircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * The score, kept within 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side. The radius must fit both half the width and
        // the full height, since only the top half is drawn.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        if (radius <= 0) return;
        // Half a stroke above the bottom so the round caps at the arc's ends are not cut off.
        float cx = getWidth() / 2f, cy = getHeight() - stroke / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE5E5E5);
        // Angles start at 180, the left end, and sweep clockwise over the top to 360.
        canvas.drawArc(oval, 180, 180, false, ringPaint);
        ringPaint.setColor(0xFF2F80ED);
        // E.g. a score of 40 sweeps 180 * 40 / 100 = 72 degrees from the left end.
        canvas.drawArc(oval, 180, 180 * progress / 100f, false, ringPaint);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(radius / 2);
        canvas.drawText(String.valueOf(progress), cx, cy - radius / 4, textPaint);
    }
}
