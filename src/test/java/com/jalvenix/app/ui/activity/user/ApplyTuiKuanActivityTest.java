/*
 * Tests refund requests from the user hub. Two paid orders are seeded with CarTab.paid for
 * different VINs. The refund screen refuses the first with a toast and stays open, then refunds
 * the second, closing and leaving that order's payStatus at 4.
 */
package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.bigdata.CarTab;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** From the hub, a failed paid order's number is refunded; an order with a report is refused. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTuiKuanActivityTest {

    @Test
    public void failedPaidOrderIsRefundedAndAReportedOneRefused() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        // Which order counts as reported and which as failed depends only on the VIN passed to
        // CarTab.paid; the variables are named for the outcome the test expects.
        String reported = CarTab.paid(user, "7", "LSVAM4187C2184847");
        String failed = CarTab.paid(user, "7", "LSVAM4187C2184840");
        Activity hub = App.signIn(main, user);
        App.click(hub, R.id.bt_sqtk);
        Activity refund = App.next(hub);
        assertEquals("申请退款", ((Toolbar) refund.findViewById(R.id.toolbar)).getTitle().toString());

        App.type(refund, R.id.et_order_num, reported);
        App.click(refund, R.id.bt_submit);
        App.await(() -> "该订单不能退款".equals(App.toast()));
        // A refused order keeps the screen open, so the next number is typed into the same field.
        assertFalse(refund.isFinishing());

        App.type(refund, R.id.et_order_num, failed);
        App.click(refund, R.id.bt_submit);
        App.await(refund::isFinishing);
        assertEquals("退款成功", App.toast());
        // The refunded order is found by its orderSn, and its payStatus must be 4 afterwards.
        assertEquals(4, Store.table("orders").stream().filter(o -> failed.equals(o.get("orderSn")))
                .findFirst().orElseThrow(AssertionError::new).get("payStatus"));
    }
}
