/*
 * Tests complaining about a provider reached from tile 8 of the 找人 grid. Browse.complain ticks one
 * reason, types the text, sends it and waits for the form to close. The tests then read the count
 * button, the record screen with its per-reason counts, and the messages screen opened from it.
 * One test checks that a second complaint is refused both from the details and from the record.
 * Another checks that the form takes one to five reasons, refusing to send with none ticked and
 * refusing to tick a sixth.
 */
package com.jalvenix.app.ui.activity.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Complain about a provider and read its record; one to five reasons, one complaint only. */
@RunWith(RobolectricTestRunner.class)
public class AddPeopleTSActivityTest {

    private static Activity details(Map<String, Object> listing) {
        return Browse.details(App.account("user"), R.string.zhaoren, R.id.recycler_peo, 8, R.id.mRecycle, listing);
    }

    @Test
    public void theComplaintIsCountedAndItsTextShownInTheRecord() {
        Activity details = details(Browse.listing("service", "1009", "搬运工", "卫东"));
        Browse.complain(Browse.form(details, R.id.bt_tou_su, R.id.mRecycle), 1, "多收了搬运费");
        assertEquals("投诉成功", App.toast());

        // The count button uses full-width parentheses, "投诉（1）".
        Browse.shows(details, R.id.bt_tou_su_num, "投诉（1）");
        Activity record = Browse.form(details, R.id.bt_tou_su_num, R.id.mRecycle);
        assertEquals("累计被投诉：1次", App.text(record, R.id.tv_tou_su));
        assertEquals("乱收费", Browse.cell(record, R.id.mRecycle, 1, R.id.tv_title));
        assertEquals("1次", Browse.cell(record, R.id.mRecycle, 1, R.id.tv_num));
        Activity messages = Browse.form(record, R.id.bt_look, R.id.mRecycle);
        assertEquals("多收了搬运费", Browse.cell(messages, R.id.mRecycle, 0, R.id.tv_info));
    }

    @Test
    public void aSecondComplaintIsRefusedFromTheDetailsAndFromTheRecord() {
        Activity details = details(Browse.listing("service", "1009", "搬运工", "蒋平"));
        // An empty text is accepted: complain() only returns once the form has finished.
        Browse.complain(Browse.form(details, R.id.bt_tou_su, R.id.mRecycle), 0, "");
        Browse.shows(details, R.id.bt_tou_su_num, "投诉（1）");

        App.click(details, R.id.bt_tou_su);
        App.await(() -> "您已经投诉过了，不能重复投诉".equals(App.said()));
        assertNull(shadowOf(details).peekNextStartedActivity());
        App.click(details, R.id.bt_tou_su_num);
        Activity record = App.next(details);
        App.click(record, R.id.bt_right);
        App.await(() -> App.said().contains("不能重复投诉"));
        assertNull(shadowOf(record).peekNextStartedActivity());
    }

    @Test
    public void oneToFiveReasonsAreTaken() {
        Map<String, Object> listing = Browse.listing("service", "1009", "搬运工", "沈洁");
        Activity form = Browse.form(details(listing), R.id.bt_tou_su, R.id.mRecycle);
        // Sending with no reason ticked is refused with the 1 to 5 toast, and the form stays open.
        App.click(form, R.id.bt_login);
        assertEquals("只能勾选1-5项投诉内容", App.toast());

        RecyclerView reasons = form.findViewById(R.id.mRecycle);
        for (int i = 0; i < 6; i++) {
            App.click(reasons.getChildAt(i));
        }
        assertEquals("只能勾选1-5项投诉内容", App.toast());
        assertFalse("the sixth stays unticked", reasons.getChildAt(5).findViewById(R.id.iv_del).isSelected());
        // Ticking sends nothing, so no complaint is stored until bt_login is tapped.
        assertTrue(Browse.records("complaints", listing).isEmpty());
        App.click(form, R.id.bt_login);
        App.await(form::isFinishing);
        // Five ticked reasons are stored as a types list of size 5.
        assertEquals(5, ((List<?>) Browse.records("complaints", listing).get(0).get("types")).size());
    }
}
