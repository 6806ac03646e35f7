/*
 * The test files a complaint against a rental car listing from row 4 of the rental category, using
 * Browse.complain with reason index 2 and a message. It then checks the count on the details
 * button, the record's per-reason row with a count of "1次", and the message list that opens from
 * the record. A second complaint from the same details is refused with a message, and no activity
 * is started.
 */
package com.jalvenix.app.ui.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.people.Browse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Complain about a rental car, read its record and messages; a second complaint is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddCarTouSuActivityTest {

    @Test
    public void theComplaintShowsInTheRecordAndIsTakenOnce() {
        Map<String, Object> car = Browse.listing("car", "2005", "房车", "吕强");
        Activity details = Browse.details(App.account("user"), R.string.zhaoche, R.id.recycler_cz, 4, R.id.recycler_info, car);
        // Reason index 2 in the form's list shows up as row 2 of the record, titled "无法联系".
        Browse.complain(Browse.form(details, R.id.bt_tou_su, R.id.mRecycle), 2, "司机不耐烦");
        assertEquals("投诉成功", App.toast());

        Browse.shows(details, R.id.bt_tou_su_num, "投诉（1）");
        Activity record = Browse.form(details, R.id.bt_tou_su_num, R.id.mRecycle);
        assertEquals("无法联系", Browse.cell(record, R.id.mRecycle, 2, R.id.tv_title));
        assertEquals("1次", Browse.cell(record, R.id.mRecycle, 2, R.id.tv_num));
        // bt_look on the record opens the list of messages sent with the complaints, and the first
        // row is the text entered above.
        Activity messages = Browse.form(record, R.id.bt_look, R.id.mRecycle);
        assertEquals("司机不耐烦", Browse.cell(messages, R.id.mRecycle, 0, R.id.tv_info));

        // The same account complaining again is refused, so no new screen is queued.
        App.click(details, R.id.bt_tou_su);
        App.await(() -> "您已经投诉过了，不能重复投诉".equals(App.said()));
        assertNull(shadowOf(details).peekNextStartedActivity());
    }
}
