/*
 * Covers the launch flow. App.start must leave consent stored, BaseApp's locationService set and
 * the R.string.zhaoren tab selected. A later LauncherActivity then shows no privacy dialog and,
 * after a second of looper time, opens GuidActivity. The other tests cover the guide's skip
 * button, a privacy dialog that a tap outside cannot dismiss, and MainActivity opened from a
 * list's tab button, where one back press leaves it open and a second finishes it.
 */
package com.jalvenix.app.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.ui.activity.people.PeopleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Accept the privacy policy and enter the app; consent is kept, the tab comes from HOME_PAGE, back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void consentOnceThenStraightToTheTabs() {
        MainActivity main = App.start();
        assertTrue(SharedCacheUtils.get(main, "IS_FIRST_APP", false));
        assertNotNull("map and location set up after consent", BaseApp.instance().locationService);
        assertTrue(App.find(main.getWindow().getDecorView(), main.getString(R.string.zhaoren)).isSelected());

        // Resetting makes getLatestDialog report only dialogs shown from this point on.
        ShadowDialog.reset();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull("no second privacy dialog", ShadowDialog.getLatestDialog());
        // The launcher moves on only after a delay, so one second of main-looper time is run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(App.next(launcher) instanceof GuidActivity);
        assertTrue("consent still stored", SharedCacheUtils.get(main, "IS_FIRST_APP", false));
    }

    @Test
    public void skipTappedTwiceOnTheGuideOpensTheTabs() {
        Activity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        // The skip button must be tapped twice before the guide finishes.
        guide.findViewById(R.id.bt_jump).performClick();
        guide.findViewById(R.id.bt_jump).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(App.next(guide) instanceof MainActivity);
    }

    @Test
    public void aTapOutsideThePrivacyDialogLeavesItUpForAnAnswer() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // A touch outside the dialog leaves it showing, so the user has to answer it.
        consent.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(consent.isShowing());
        // Accepting stores consent and finishes the launcher.
        consent.findViewById(R.id.bt_sure).performClick();
        assertTrue(launcher.isFinishing());
        assertTrue(SharedCacheUtils.get(launcher, "IS_FIRST_APP", false));
    }

    @Test
    public void tabButtonOfAListOpensThatTabAndBackTwiceExits() {
        // App.start runs first so that the list is built in an app already past the launch flow.
        App.start();
        Activity list = Robolectric.buildActivity(PeopleListActivity.class).setup().get();
        App.click(list, R.id.bt_tab_house);
        MainActivity main = (MainActivity) App.next(list);
        assertTrue(App.find(main.getWindow().getDecorView(), main.getString(R.string.zhaofang)).isSelected());

        // The first back press only leaves MainActivity open; the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
