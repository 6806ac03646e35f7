/*
 * These tests open a rental car's details from row 2 of the rental category. The first checks the
 * plate in the info list and the driver's licence number, which comes from the providers row of
 * the car's owner. It then checks that the SMS and call actions each start their intent after a
 * dialog confirm and each leave a contacts record. The second checks that the collect button adds
 * a collections record on the first tap and removes it on the second.
 */
package com.jalvenix.app.ui.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.people.Browse;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A rental car's details with its driver's licence; SMS and call are recorded, collecting toggles. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsActivityTest {
    /**
     * The single account used by every details screen the helper below opens.
     */
    private final Map<String, Object> user = App.account("user");

    /**
     * Opens the given listing from row 2 of the rental category's recycler_cz while signed in as
     * user.
     */
    private Activity details(Map<String, Object> car) {
        return Browse.details(user, R.string.zhaoche, R.id.recycler_cz, 2, R.id.recycler_info, car);
    }

    @Test
    public void detailsShowTheCarAndLicenceAndSmsAndCallAreRecorded() {
        Map<String, Object> car = Browse.listing("car", "2003", "越野车", "杨军");
        // The plate is set before the details open so that it fills row 1 of recycler_info.
        car.put("carNumber", "京B66666");
        Activity details = details(car);
        RecyclerView info = details.findViewById(R.id.recycler_info);
        assertEquals("车辆牌照号码", ((TextView) info.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("京B66666", ((TextView) info.getChildAt(1).findViewById(R.id.tv_info)).getText().toString());
        // The expected licence number is read from the providers row whose id equals the car's
        // ownerId; findFirst().get() throws if no such row exists.
        String owner = (String) Store.table("providers").stream().filter(p -> p.get("id").equals(car.get("ownerId")))
                .findFirst().get().get("certificateNo");
        Browse.shows(details, R.id.tv_jsz_code, owner);

        App.click(details, R.id.bt_send_msg);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        // Confirming the SMS dialog starts an intent whose data is "smsto:" followed by the
        // listing's telephone.
        assertEquals("smsto:" + car.get("telephone"), shadowOf(details).getNextStartedActivity().getDataString());
        App.click(details, R.id.bt_call_phone);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Both actions are recorded in the order they were made: contactType "1" for the SMS and
        // "2" for the call.
        App.await(() -> Browse.records("contacts", car).size() == 2);
        assertEquals("1", Browse.records("contacts", car).get(0).get("contactType"));
        assertEquals("2", Browse.records("contacts", car).get(1).get("contactType"));
    }

    @Test
    public void collectingTheCarTogglesIt() {
        Map<String, Object> car = Browse.listing("car", "2003", "越野车", "朱丽");
        Activity details = details(car);

        App.click(details, R.id.bt_collect);
        Browse.shows(details, R.id.tv_collect, "已收藏");
        // Collecting a car stores serviceType "1"; recruitment posts use "5".
        assertEquals("1", Browse.records("collections", car).get(0).get("serviceType"));
        // A second tap undoes the collection and deletes the record instead of adding another one.
        App.click(details, R.id.bt_collect);
        Browse.shows(details, R.id.tv_collect, "收藏");
        assertTrue(Browse.records("collections", car).isEmpty());
    }
}
