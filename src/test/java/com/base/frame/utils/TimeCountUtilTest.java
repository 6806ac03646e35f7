/*
 * Checks a code button's countdown on Robolectric's paused main looper: while it runs, the button
 * is disabled and shows the seconds left, and once the time is up its first text and enabled state
 * come back.
 */
package com.base.frame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeCountUtilTest {

    @Test
    public void countdownLocksTheCodeButtonThenRestoresIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView button = new TextView(activity);
        button.setText("获取验证码");

        // This is a 3000 ms run with a tick each 1000 ms, and idle() lets the first tick run,
        // which shows 3s.
        new TimeCountUtil(activity, 3000, 1000, button).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("3s", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2s", button.getText().toString());

        // 1000 + 2500 = 3500 ms have now passed, more than the 3000 ms total, so the finish has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
