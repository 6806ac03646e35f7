/*
 * setPages builds the page views up front. start then installs a pager adapter over them, rebuilds
 * the dots and, with auto play on, schedules a runnable that advances one page every DELAY
 * milliseconds and reposts itself; page changes recolour the dots. Attaching the view restarts
 * that runnable when auto play is on and an adapter is set, detaching stops it, and each start
 * first removes any pending run so only one chain runs.
 */
package com.base.frame.weigt.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.frame.weigt.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per item made by a {@link BannerViewHolder}, an optional row of dots,
 * and paging on its own every few seconds while auto play is on.
 */
public class Banner extends FrameLayout {

    /** Banner style with a dot per page; other styles show no indicator. */
    private static final int CIRCLE_INDICATOR = 1;
    /** Indicator positions at the bottom; any other value centres it. */
    private static final int LEFT = 5;
    private static final int RIGHT = 7;

    private static final long DELAY = 3000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    private int bannerStyle = CIRCLE_INDICATOR;
    private boolean autoPlay;

    /**
     * Wraps from the last page to the first; for example, with 3 pages, page 2 goes to 0. With one
     * page or none, it stops and does not repost.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // A generated id lets the pager's state be saved and restored.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        // The dots sit at the bottom centre until setIndicatorGravity moves them.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setIndicatorGravity(int type) {
        // LEFT and RIGHT map to START and END, so right-to-left layouts mirror them.
        int horizontal = type == LEFT ? Gravity.START : type == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicator.requestLayout();
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Only builds the views, one per item together with its index; nothing shows until start is
     * called.
     */
    public <T> Banner setPages(List<T> data, BannerViewHolder<T> holder) {
        pages.clear();
        for (int i = 0; i < data.size(); i++) {
            pages.add(holder.createView(getContext(), i, data.get(i)));
        }
        return this;
    }

    /**
     * Shows the pages given last, from the first, and starts auto play.
     */
    public Banner start() {
        // Drops any pending advance, so calling start again does not run two chains.
        removeCallbacks(next);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is one view kept in pages; it is added to the pager when needed and
                // removed again in destroyItem.
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // Dots appear only for the circle style with more than one page; otherwise the row stays
        // empty.
        if (bannerStyle == CIRCLE_INDICATOR && pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.setMargins(dp(3), 0, dp(3), 0);
                indicator.addView(dot, lp);
            }
        }
        // Highlights the first dot; with no dots this does nothing.
        markDot(0);
        if (autoPlay) {
            // The first advance comes DELAY after start, that is, 3 seconds.
            postDelayed(next, DELAY);
        }
        return this;
    }

    private void markDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is white and the others are semi-transparent white.
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels; for example, 6dp at density 1.5 gives 9.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        // Resumes auto play on reattach, but only once start has set an adapter.
        if (autoPlay && pager.getAdapter() != null) {
            postDelayed(next, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the advance so nothing keeps posting for a detached view.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
