/*
 * Draws a radar chart from two parallel arrays given to setArea. onDraw uses as many axes as the
 * shorter array has entries and lays the vertices clockwise from straight up. It strokes five
 * rings and the spokes, then fills the score polygon on top. polygon builds both the rings and the
 * score shape from the same vertexX and vertexY math, so each score vertex lies on its spoke at
 * the ring of its level.
 */
package com.jalvenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar chart: one axis a label, five rings for the levels 1 to 5, and a filled polygon through
 * the level of each axis.
 */
public class MyPolygonView extends View {
    /**
     * Both the ring count and the top level: a score is drawn at score/LEVELS of the outer radius.
     */
    private static final int LEVELS = 5;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until setArea, so onDraw draws nothing before the first call.
     */
    private int[] scores = new int[0];
    private String[] labels = new String[0];

    public MyPolygonView(Context context) {
        this(context, null);
    }

    public MyPolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.LTGRAY);
        areaPaint.setColor(0x802F80ED);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * scores[i], a level from 0 to 5, belongs to the axis labelled labels[i].
     */
    public void setArea(int[] scores, String[] labels) {
        // The arrays are kept by reference, so later changes to them show at the next redraw.
        this.scores = scores;
        this.labels = labels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Entries beyond the shorter array are ignored, and fewer than three axes cannot form a
        // polygon.
        int n = Math.min(scores.length, labels.length);
        if (n < 3) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Two text heights are kept free for the labels; e.g. a 300x200 view with 36px text gets
        // radius 100 - 72 = 28.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        if (radius <= 0) return;
        for (int level = 1; level <= LEVELS; level++) {
            canvas.drawPath(polygon(n, cx, cy, radius, null, level), linePaint);
        }
        for (int i = 0; i < n; i++) {
            float x = vertexX(i, n, cx, radius), y = vertexY(i, n, cy, radius);
            canvas.drawLine(cx, cy, x, y, linePaint);
            // Labels sit one text height beyond the outer ring; adding a third of the text size to
            // y moves the baseline down so the text sits about centred on that point.
            float lx = vertexX(i, n, cx, radius + textPaint.getTextSize());
            float ly = vertexY(i, n, cy, radius + textPaint.getTextSize()) + textPaint.getTextSize() / 3;
            canvas.drawText(labels[i], lx, ly, textPaint);
        }
        // Filled last so the translucent area lies over the rings and spokes.
        canvas.drawPath(polygon(n, cx, cy, radius, scores, 0), areaPaint);
    }

    /**
     * The ring of the given level, or, with scores, the polygon through each axis's level.
     */
    private Path polygon(int n, float cx, float cy, float radius, int[] scores, int level) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            // Scores outside 0 to 5 are clamped, so 7 reaches the outer ring and -1 the centre.
            int l = scores == null ? level : Math.max(0, Math.min(LEVELS, scores[i]));
            float r = radius * l / LEVELS;
            if (i == 0) path.moveTo(vertexX(i, n, cx, r), vertexY(i, n, cy, r));
            else path.lineTo(vertexX(i, n, cx, r), vertexY(i, n, cy, r));
        }
        path.close();
        return path;
    }

    private static float vertexX(int i, int n, float cx, float r) {
        // Angle 0 points straight up and i grows clockwise; with n = 4, i = 1 is at 90 degrees,
        // giving x = cx + r.
        return cx + (float) (r * Math.sin(2 * Math.PI * i / n));
    }

    private static float vertexY(int i, int n, float cy, float r) {
        // Minus because screen y grows downward; with n = 4, i = 2 has cos 180 = -1, so y = cy +
        // r, the bottom vertex.
        return cy - (float) (r * Math.cos(2 * Math.PI * i / n));
    }
}
