/*
 * Drives the tab view inside a real FragmentActivity. Three tabs are built from labels, fragments
 * and a pair of icons each. A tab is chosen first in code and then by a tap, and after each choice
 * the main looper is idled so the fragment work has run. The test then checks which fragment is
 * resumed and each tab's selected state, text colour and top icon.
 */
package com.base.frame.weigt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The main screen's tabs: a tab shows its fragment and marks itself as the current one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XBottomTabViewTest {

    /**
     * Its view is a bare TextView, so it can reach the resumed state without any layout resource.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new TextView(inflater.getContext());
        }
    }

    @Test
    public void chosenTabShowsItsFragmentAndSelectedLook() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        XBottomTabView tabView = new XBottomTabView(activity);
        activity.setContentView(tabView);

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        // Icons go two per tab, the gray unselected one and then the red selected one, so tab i's
        // pair sits at 2i and 2i+1; for tab 2 that is 4 and 5.
        for (int i = 0; i < 3; i++) {
            fragments.add(new PageFragment());
            icons.add(new ColorDrawable(Color.GRAY));
            icons.add(new ColorDrawable(Color.RED));
        }
        tabView.setTabTextColor(Color.GRAY);
        tabView.setTabSelectColor(Color.RED);
        tabView.setTabCompoundDrawablesBounds(0, 0, 20, 20);
        tabView.addItemViews(new ArrayList<>(Arrays.asList("a", "b", "c")), fragments, icons);
        tabView.setSlidingEnabled(false);
        tabView.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragments.get(2).isResumed());
        assertFalse(fragments.get(0).isResumed());
        TextView tab2 = tab(tabView, 2);
        assertTrue(tab2.isSelected());
        assertEquals(Color.RED, tab2.getCurrentTextColor());
        // Index 1 of getCompoundDrawables is the top drawable. The chosen tab 2 shows its selected
        // icon at 5, and the unchosen tab 0 shows its normal icon at 0.
        assertSame(icons.get(5), tab2.getCompoundDrawables()[1]);
        assertSame(icons.get(0), tab(tabView, 0).getCompoundDrawables()[1]);

        tab(tabView, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragments.get(1).isResumed());
        assertFalse(fragments.get(2).isResumed());
        assertTrue(tab(tabView, 1).isSelected());
        // Tapping tab 1 deselects tab 2, which goes back to gray text and its unselected icon at
        // index 4.
        assertFalse(tab2.isSelected());
        assertEquals(Color.GRAY, tab2.getCurrentTextColor());
        assertSame(icons.get(4), tab2.getCompoundDrawables()[1]);
    }

    private static TextView tab(XBottomTabView tabView, int index) {
        // The test takes child 1 of the tab view to be the bar that holds one TextView per tab, in
        // tab order.
        LinearLayout bar = (LinearLayout) tabView.getChildAt(1);
        return (TextView) bar.getChildAt(index);
    }
}
