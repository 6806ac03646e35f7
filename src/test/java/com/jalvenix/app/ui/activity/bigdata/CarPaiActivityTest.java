package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalvenix.app.App;
import com.jalvenix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39: VIN to plate from the car tab's grid; a VIN has 17 characters. */
@RunWith(RobolectricTestRunner.class)
public class CarPaiActivityTest {

    @Test
    public void aVinOpensThePlateResultThatSharesAsAnImage() {
        Activity form = CarTab.grid(3, CarPaiActivity.class);
        App.type(form, R.id.et_car, "LSVAM4187C2184847");
        App.click(form, R.id.bt_login);
        Activity result = App.next(form);
        assertTrue(result instanceof CarPaiInfoActivity);
        assertTrue(CarTab.share(result, R.id.bt_share).length() > 0);
    }

    @Test
    public void anEmptyOrShortVinIsRefused() {
        Activity form = CarTab.grid(3, CarPaiActivity.class);
        App.click(form, R.id.bt_login);
        assertEquals("请输入车架号或扫描行驶证", App.toast());
        App.type(form, R.id.et_car, "LSVAM4187C218484");
        App.click(form, R.id.bt_login);
        assertEquals("请输入正确的车架号", App.toast());
        assertNull(shadowOf(form.getApplication()).peekNextStartedActivity());
    }
}
