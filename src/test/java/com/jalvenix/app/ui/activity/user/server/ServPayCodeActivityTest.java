/*
 * Seeds three membership orders for one provider: a paid one, a refunded one and an unpaid one. It
 * then opens the records screen from the dashboard and checks both totals and the list length.
 */
package com.jalvenix.app.ui.activity.user.server;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.jalvenix.app.App;
import com.jalvenix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The provider's paid and refunded records, with a refund counted in both totals. */
@RunWith(RobolectricTestRunner.class)
public class ServPayCodeActivityTest {

    @Test
    public void paidAndRefundedRecordsAreListedWithTheirTotals() {
        Map<String, Object> account = Provider.account();
        App.paidMembership(account, 3);
        Map<String, Object> refunded = App.paidMembership(account, 1);
        // The refund is counted in both totals. The paid total of 110 is the first order's 80 plus
        // this 30, and the refund total is 30.
        refunded.put("payMoney", "30");
        refunded.put("payStatus", 4);
        refunded.put("refundTime", refunded.get("payTime"));
        // The unpaid order, payStatus 0, appears in neither the list nor the totals, so only two
        // rows show.
        App.paidMembership(account, 1).put("payStatus", 0);

        Activity mag = App.signIn(App.start(), account);
        App.click(mag, R.id.bt_wf_cz_code);
        Activity records = App.next(mag);
        App.await(() -> records.findViewById(R.id.re).getVisibility() == View.VISIBLE);
        assertEquals("付款合计：110", App.text(records, R.id.tv_total_money));
        assertEquals("退款合计：30", App.text(records, R.id.tv_tk_money));
        assertEquals(2, ((XRecyclerView) records.findViewById(R.id.mRecycle)).getAdapter().getItemCount());
    }
}
