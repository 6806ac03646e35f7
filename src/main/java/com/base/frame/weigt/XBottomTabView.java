/*
 * Pairs a ViewPager of fragments with a row of tab views. Tapping a tab and swiping a page both
 * end in updateTabs, which colours the current tab, swaps in its selected icon and redraws the
 * underline drawn by the tab bar. The style setters other than the bar background store their
 * values, so tabs added later by addItemViews pick them up. The pager reads its fragments through
 * the hosting activity's fragment manager.
 */
package com.base.frame.weigt;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pages with a tab bar below them: one fragment per tab, and a tab shows its text
 * and icon in the selected colour and icon while its page is shown. Each tab has two icons, the
 * normal one, then the selected one.
 */
public class XBottomTabView extends LinearLayout {

    private final TabPager pager;
    private final TabBar tabBar;
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * A flat list of two icons per tab, in tab order: the normal icon at 2i and the selected one
     * at 2i+1.
     */
    private final List<Drawable> icons = new ArrayList<>();
    private int textColor = 0xFF666666;
    private int selectColor = 0xFF000000;
    private int tabBackgroundResource;
    private int slidingColor;
    private float textSize;
    /**
     * Null until set; while it is null, icons are shown at their intrinsic size.
     */
    private int[] drawableBounds;
    private int[] tabPadding;

    public XBottomTabView(Context context) {
        this(context, null);
    }

    public XBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new TabPager(context);
        // FragmentPagerAdapter tags its fragments with the pager's id, so the pager needs one.
        pager.setId(generateViewId());
        // A height of 0 with weight 1 gives the pager all the height left after the tab bar.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new TabBar(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Swipes change the page without a tab tap, so the tabs are brought up to date here.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
    }

    public void setTabTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setTabSelectColor(int color) {
        selectColor = color;
        updateTabs();
    }

    public void setTabBackgroundResource(int resId) {
        tabBackgroundResource = resId;
        for (TextView tab : tabs) {
            tab.setBackgroundResource(resId);
        }
    }

    public void setTabLayoutBackgroundResource(int resId) {
        tabBar.setBackgroundResource(resId);
    }

    /**
     * Colour of the line under the selected tab; 0 draws none.
     */
    public void setTabSlidingColor(int color) {
        slidingColor = color;
        // The line is drawn by the bar, so only the bar is redrawn.
        tabBar.invalidate();
    }

    /** Text size in pixels. */
    public void setTabTextSize(int size) {
        textSize = size;
        for (TextView tab : tabs) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /** Bounds of the tab icons, in pixels. */
    public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
        drawableBounds = new int[]{left, top, right, bottom};
        updateTabs();
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding = new int[]{left, top, right, bottom};
        for (TextView tab : tabs) {
            tab.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Whether a horizontal swipe on a page moves to the next tab.
     */
    public void setSlidingEnabled(boolean enabled) {
        pager.slidingEnabled = enabled;
    }

    /**
     * One tab per text and fragment, with two icons per tab: normal, then selected.
     */
    public void addItemViews(ArrayList<String> texts, ArrayList<Fragment> fragments, ArrayList<Drawable> drawables) {
        icons.addAll(drawables);
        for (int i = 0; i < texts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setBackgroundResource(tabBackgroundResource);
            // Size and padding apply only once they have been set; before that, tabs keep the
            // TextView defaults.
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (tabPadding != null) {
                tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
            }
            // Captured per tab so that its click opens the matching page.
            int index = tabs.size();
            tab.setOnClickListener(v -> setCurrentItem(index));
            tabs.add(tab);
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps every page within the offscreen limit, so switching tabs does not tear down page
        // views.
        pager.setOffscreenPageLimit(fragments.size());
        // With this behaviour only the shown fragment is resumed; the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(findActivity().getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        updateTabs();
    }

    public void setCurrentItem(int index) {
        // Jumps to the page without a scroll animation.
        pager.setCurrentItem(index, false);
        // Selecting the page already shown fires no page-change callback, so the tabs are
        // refreshed here too.
        updateTabs();
    }

    private void updateTabs() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectColor : textColor);
            // For example, tab 2 picks icon 5 when selected and icon 4 otherwise. A list with too
            // few icons leaves the tab without one.
            int iconIndex = i * 2 + (selected ? 1 : 0);
            Drawable icon = iconIndex < icons.size() ? icons.get(iconIndex) : null;
            if (icon != null && drawableBounds != null) {
                icon.setBounds(drawableBounds[0], drawableBounds[1], drawableBounds[2], drawableBounds[3]);
                tab.setCompoundDrawables(null, icon, null, null);
            } else {
                tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
        }
        tabBar.invalidate();
    }

    private FragmentActivity findActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers to reach the hosting activity. The view must sit in a
        // FragmentActivity, or the cast fails.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    private static class TabPager extends ViewPager {
        boolean slidingEnabled = true;

        TabPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With sliding off, the pager neither intercepts nor handles touches, so pages change
            // only through the tabs.
            return slidingEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return slidingEnabled && super.onTouchEvent(ev);
        }
    }

    private class TabBar extends LinearLayout {
        private final Paint paint = new Paint();

        TabBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int current = pager.getCurrentItem();
            // No line is drawn when the colour is 0 or no tab matches the page, as before
            // addItemViews runs.
            if (slidingColor != 0 && current < tabs.size()) {
                TextView tab = tabs.get(current);
                paint.setColor(slidingColor);
                // Draws a 2dp line at the bar's bottom edge under the current tab, for example 6
                // pixels at density 3.
                float height = 2 * getResources().getDisplayMetrics().density;
                canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
