package com.base.frame.weigt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of rows of text: a drag turns it, and the row that comes to rest on the middle row is
 * selected. A cyclic wheel runs on from its last row to its first. Its subclasses hand it the rows.
 */
public abstract class WheelView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> rows = new ArrayList<>();
    private int selected;
    /** Drag offset of the wheel from the selected row, in pixels. */
    private float dragOffset;
    private float lastY;
    private int visibleItems = 5;
    private float rowHeight;
    private int textColor = Color.BLACK;
    private boolean cyclic;
    private Runnable onSelectedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        setStyle(16, Color.BLACK, 5, 12, false);
    }

    /**
     * Text size in sp, rows shown, the space above and below a row's text in dp, and whether the
     * wheel runs round.
     */
    public void setStyle(int textSizeSp, int textColor, int visibleItems, int itemPaddingDp, boolean cyclic) {
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(textSizeSp * scaled);
        this.textColor = textColor;
        this.visibleItems = Math.max(1, visibleItems);
        this.cyclic = cyclic;
        rowHeight = textSizeSp * scaled + 2 * itemPaddingDp * density;
        requestLayout();
        invalidate();
    }

    /**
     * The rows; the selection stays where it was, within the new rows.
     */
    protected void setRows(List<String> rows) {
        this.rows = rows;
        setSelected(selected);
    }

    public void setSelected(int index) {
        selected = rows.isEmpty() ? 0 : Math.max(0, Math.min(index, rows.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Called when a drag comes to rest.
     */
    public void setOnSelectedListener(Runnable listener) {
        onSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * visibleItems), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle - rowHeight / 2, getWidth(), middle - rowHeight / 2, linePaint);
        canvas.drawLine(0, middle + rowHeight / 2, getWidth(), middle + rowHeight / 2, linePaint);
        if (rows.isEmpty()) return;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        int half = visibleItems / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = selected + row;
            if (cyclic) {
                index = Math.floorMod(index, rows.size());
            } else if (index < 0 || index >= rows.size()) {
                continue;
            }
            String text = rows.get(index);
            textPaint.setColor(row == 0 ? textColor : Color.GRAY);
            canvas.drawText(text == null ? "" : text, getWidth() / 2f,
                    middle + row * rowHeight + dragOffset + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rows.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Half a row of drag hands the middle row to the neighbouring one.
                while (dragOffset > rowHeight / 2 && (cyclic || selected > 0)) {
                    selected = Math.floorMod(selected - 1, rows.size());
                    dragOffset -= rowHeight;
                }
                while (dragOffset < -rowHeight / 2 && (cyclic || selected < rows.size() - 1)) {
                    selected = (selected + 1) % rows.size();
                    dragOffset += rowHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (onSelectedListener != null) onSelectedListener.run();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
