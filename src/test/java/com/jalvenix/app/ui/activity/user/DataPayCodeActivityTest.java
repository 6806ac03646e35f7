/*
 * Tests the query history reached from the user hub. A free notice view is added straight to the
 * records table and a paid VIN report is seeded with CarTab.paid; the history's kinds list then
 * opens each kind. Row 0 of the kinds list leads to notice views, row 8 to paid reports, and a
 * paid row reopens the report screen.
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.bigdata.CarTab;
import com.jalvenix.app.ui.activity.bigdata.CarVinInfoActivity;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** My query history, a free notice view and a paid report that opens again from it. */
@RunWith(RobolectricTestRunner.class)
public class DataPayCodeActivityTest {

    @Test
    public void historyListsFreeNoticeViewsAndReopensPaidReports() {
        Map<String, Object> user = App.account("user");
        // The record is built by hand with the fields the history row reads; kind "zcgg" puts it
        // under the kind opened from row 0 here.
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", "r" + System.nanoTime());
        view.put("role", "user");
        view.put("accountId", user.get("id"));
        view.put("kind", "zcgg");
        view.put("ggxh", "BJ5040XXY-AA");
        view.put("type", "");
        view.put("createTime", "2025-03-21 10:00:00");
        Store.table("records").add(view);
        CarTab.paid(user, "1", "LSVAM4187C2184847");
        Activity hub = App.signIn(App.start(), user);

        App.click(hub, R.id.bt_code);
        Activity kinds = App.next(hub);
        App.click(CarTab.row(kinds, R.id.mRecycle, 0));
        Activity notices = App.next(kinds);
        View row = CarTab.row(notices, R.id.mRecycle, 0);
        assertEquals("车辆型号：BJ5040XXY-AA", App.text(row, R.id.tv_price));
        // A notice view costs nothing, so the fee column shows the free label and not an amount.
        assertEquals("免费", App.text(row, R.id.tv_fei));

        // The kinds list stays open beneath the notices screen, so its row 8 can be tapped next.
        App.click(CarTab.row(kinds, R.id.mRecycle, 8));
        Activity reports = App.next(kinds);
        View paid = CarTab.row(reports, R.id.mRecycle, 0);
        assertEquals("车辆VIN号：LSVAM4187C2184847", App.text(paid, R.id.tv_price));
        // The paid row shows the amount charged for the seeded report, 20 here.
        assertEquals("扣费（元）:20", App.text(paid, R.id.tv_fei));
        App.click(paid);
        Activity report = App.next(reports);
        assertTrue(report instanceof CarVinInfoActivity);
        // The wait ends only when the report screen's bottom bar becomes visible.
        App.await(() -> report.findViewById(R.id.re_bottom).getVisibility() == View.VISIBLE);
    }
}
