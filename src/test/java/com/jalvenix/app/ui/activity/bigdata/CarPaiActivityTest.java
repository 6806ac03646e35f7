/*
 * Checks the VIN-to-plate query at tile 3 of the car tab's grid. A known 17-character VIN opens a
 * result whose second row holds the plate, while the form refuses an empty or 16-character VIN
 * with a toast and starts nothing.
 */
package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalvenix.app.App;
import com.jalvenix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VIN to plate from the car tab's grid; a VIN has 17 characters, and one without a vehicle record is refused. */
@RunWith(RobolectricTestRunner.class)
public class CarPaiActivityTest {

    @Test
    public void aVinOpensThePlateResultThatSharesAsAnImage() {
        Activity form = CarTab.grid(3, CarPaiActivity.class);
        App.type(form, R.id.et_car, "LSVAM4187C2184847");
        App.click(form, R.id.bt_login);
        Activity result = App.next(form);
        assertTrue(result instanceof CarPaiInfoActivity);
        // Row index 1 of the result list is the plate row, and the bottom bar must be visible as
        // well.
        View plate = CarTab.row(result, R.id.mRecycle, 1);
        assertEquals("车牌号", App.text(plate, R.id.tv_one));
        assertEquals("京N8A123", App.text(plate, R.id.tv_one_info));
        assertEquals(View.VISIBLE, result.findViewById(R.id.re_bottom).getVisibility());
        assertTrue(CarTab.share(result, R.id.bt_share).length() > 0);
    }

    @Test
    public void anEmptyShortOrUnknownVinIsRefused() {
        Activity form = CarTab.grid(3, CarPaiActivity.class);
        App.click(form, R.id.bt_login);
        assertEquals("请输入车架号或扫描行驶证", App.toast());
        App.type(form, R.id.et_car, "LSVAM4187C218484");
        App.click(form, R.id.bt_login);
        assertEquals("请输入正确的车架号", App.toast());
        assertNull(shadowOf(form.getApplication()).peekNextStartedActivity());
        // Seventeen characters pass the form's check, so the result screen opens; the backend
        // finds no vehicle for this VIN, and cancelling the dialog closes the result.
        App.type(form, R.id.et_car, "LSVAM4187C2184840");
        App.click(form, R.id.bt_login);
        Activity result = App.next(form);
        App.await(() -> App.said().equals("未查询到该车辆信息"));
        App.click(App.dialog().findViewById(R.id.bt_cancel));
        assertTrue(result.isFinishing());
    }
}
