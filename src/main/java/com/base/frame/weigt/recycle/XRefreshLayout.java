package com.base.frame.weigt.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh and load-more around a scrolling view. Pulling the content down from its top
 * past the spinner's height calls {@link PullLoadMoreListener#onRefresh()}; a load-more shows a
 * spinner under the content. Each spinner stays until {@link #setPullLoadMoreCompleted()}, and no
 * second refresh or load starts while one runs.
 */
public class XRefreshLayout extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        /**
         * Starts loading the next page; false when there is none left.
         */
        boolean onLoadMore();
    }

    private final ProgressBar header;
    private final ProgressBar footer;
    private final int spinnerHeight;
    private final int touchSlop;
    private View content;
    private PullLoadMoreListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        spinnerHeight = Math.round(48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight));
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight));
    }

    /**
     * Puts the scrolling view between the two spinners.
     */
    protected void setContent(View content) {
        this.content = content;
        addView(content, 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the refresh or load-more that runs, hiding its spinner.
     */
    public void setPullLoadMoreCompleted() {
        refreshing = false;
        loadingMore = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    /**
     * Asks the listener for the next page, unless a refresh or load runs already.
     */
    protected void loadMore() {
        if (!refreshing && !loadingMore && listener != null && listener.onLoadMore()) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && !loadingMore && listener != null && ev.getY() - downY > touchSlop
                        && content != null && !content.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        // The spinner follows the finger at half its distance.
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showHeader(Math.min(pulled, spinnerHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= spinnerHeight) {
                    refreshing = true;
                    showHeader(spinnerHeight);
                    listener.onRefresh();
                } else {
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private void showHeader(int height) {
        header.getLayoutParams().height = height;
        header.setVisibility(VISIBLE);
        header.requestLayout();
    }
}
