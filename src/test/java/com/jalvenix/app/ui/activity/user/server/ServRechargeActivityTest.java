/*
 * Builds three activities directly with Robolectric, after App.start() has prepared the app. It
 * checks the toolbar titles of the two info screens and where each recharge menu row leads.
 * Navigation is read from the application shadow's next started intent, so each click is followed
 * by its own read before the next click.
 */
package com.jalvenix.app.ui.activity.user.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.jalvenix.app.App;
import com.jalvenix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing in the app starts open when the host starts them; the recharge menu leads on. */
@RunWith(RobolectricTestRunner.class)
public class ServRechargeActivityTest {

    @Test
    public void hostStartedScreensOpen() {
        App.start();
        assertEquals("支付码详情", title(Robolectric.buildActivity(PayCodeInfoActivity.class).setup().get()));
        assertEquals("支付帮助", title(Robolectric.buildActivity(PayHelpActivity.class).setup().get()));
        Activity recharge = Robolectric.buildActivity(ServRechargeActivity.class).setup().get();
        App.click(recharge, R.id.lin);
        assertEquals(ServPayActivity.class.getName(),
                shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        App.click(recharge, R.id.lin1);
        assertEquals(ServPayCodeActivity.class.getName(),
                shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the title from the Toolbar with id toolbar. A screen without that view would fail here
     * with a NullPointerException.
     */
    private static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }
}
