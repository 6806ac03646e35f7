/*
 * Fills a location through system properties, stores consent and calls initBaiDuMap on BaseApp
 * directly. It then builds DiverAddActivity with a cached user, taps its map to capture the intent
 * for MapChoiceActivity, and builds the picker from that intent. After an address is typed and
 * confirmed, the form must show the located city and the typed address. clearFix removes the
 * properties after the test.
 */
package com.jalvenix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.ui.activity.user.release.DiverAddActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on the recruitment form's map opens the picker; the address chosen there fills the form. */
@RunWith(RobolectricTestRunner.class)
public class MapChoiceActivityTest {
    private static final String[] FIX = {"location.lat", "30.5", "location.lon", "114.3",
            "location.province", "湖北省", "location.city", "武汉市", "location.district", "洪山区"};

    @After
    public void clearFix() {
        for (int i = 0; i < FIX.length; i += 2) {
            System.clearProperty(FIX[i]);
        }
    }

    @Test
    public void typedAddressInTheLocatedCityReachesTheForm() {
        for (int i = 0; i < FIX.length; i += 2) {
            System.setProperty(FIX[i], FIX[i + 1]);
        }
        // StartTest expects map and location setup once consent is stored; here consent and setup
        // are done by hand.
        SharedCacheUtils.put(BaseApp.instance(), "IS_FIRST_APP", true);
        BaseApp.instance().initBaiDuMap();
        // The form is opened by a logged-in user, whose number and phone it shows.
        SharedCacheUtils.put(BaseApp.instance(), "USER_INFO", "{\"data\":{\"idNo\":\"1\",\"telephone\":\"13800000000\"}}");
        // setup takes the form through create, start and resume, so its views are ready for the
        // click.
        DiverAddActivity form = Robolectric.buildActivity(DiverAddActivity.class).setup().get();
        App.click(form, R.id.mapView);
        // Tapping the map only records the intent, so the picker is built from that intent to
        // receive its extras.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MapChoiceActivity.class.getName(), next.getComponent().getClassName());

        MapChoiceActivity picker = Robolectric.buildActivity(MapChoiceActivity.class, next).setup().get();
        // Idling the main looper runs the posted location work that fills tv_location.
        shadowOf(Looper.getMainLooper()).idle();
        // The label joins the located city and district.
        assertEquals("当前位置：武汉市洪山区", ((TextView) picker.findViewById(R.id.tv_location)).getText().toString());
        ((EditText) picker.findViewById(R.id.et_address)).setText("珞喻路1号");
        App.click(picker, R.id.bt_sure);
        // A second idle lets the chosen address reach the form before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        assertEquals("武汉市", ((TextView) form.findViewById(R.id.tv_all_city)).getText().toString());
        assertEquals("珞喻路1号", ((TextView) form.findViewById(R.id.tv_ms_area)).getText().toString());
    }
}
