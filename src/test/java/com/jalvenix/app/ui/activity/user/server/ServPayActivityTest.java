/*
 * Tests membership payment for a provider whose only paid membership has lapsed, going from the
 * dashboard's pay button to the amount list and pressing pay. The shared state is the order rows
 * read through Store.table("orders"). The first test checks that the order stays unpaid and that
 * the expiry gate still refuses. The second edits that same row to paid and checks the dashboard.
 * expired() must run before sign-in so that the dashboard loads the lapsed state. openPay returns
 * only once the pay screen shows the account, so amounts are never chosen on an empty screen.
 */
package com.jalvenix.app.ui.activity.user.server;

import static com.jalvenix.app.ui.activity.user.server.Provider.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Map;

/**
 * The provider pays the membership fee. Billing answers unpaid, so the membership stays
 * expired; once test code marks the order paid, the dashboard shows it active.
 */
@RunWith(RobolectricTestRunner.class)
public class ServPayActivityTest {

    @Test
    public void unpaidMembershipStaysExpired() {
        Map<String, Object> account = expired();
        Activity mag = App.signIn(App.start(), account);
        Activity pay = openPay(mag, account);
        App.click(pay, R.id.bt_sure);
        // Pressing pay before choosing an amount is refused with this toast.
        assertEquals("请选择充值金额", App.toast());

        chooseSecondAmount(pay);
        App.click(pay, R.id.bt_sure);
        // The default method's attempt ends in the pay_fail toast. After comeBack, the test
        // switches to rb_appliy and pays again, and that attempt ends in pay_cancel instead.
        App.await(() -> pay.getString(R.string.pay_fail).equals(App.toast()));
        App.comeBack(pay);
        App.click(pay, R.id.rb_appliy);
        App.click(pay, R.id.bt_sure);
        App.await(() -> pay.getString(R.string.pay_cancel).equals(App.toast()));
        // Neither attempt marked the order paid: payStatus stays 0, and payMoney is 80, the second
        // list entry chosen above.
        Map<String, Object> order = membershipOrder(account);
        assertEquals(0, order.get("payStatus"));
        assertEquals("80", order.get("payMoney"));

        // bt_add_project followed by bt_right is the publishing path behind the expiry check. The
        // service_daoqi dialog proves the membership still counts as expired.
        App.click(mag, R.id.bt_add_project);
        App.click(App.next(mag), R.id.bt_right);
        App.await(() -> App.dialog().findViewById(R.id.tv_info) != null
                && text(App.dialog().findViewById(R.id.tv_info)).equals(mag.getString(R.string.service_daoqi)));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidMembershipShowsActiveOnTheDashboard() {
        Map<String, Object> account = expired();
        Activity mag = App.signIn(App.start(), account);
        // Waits for the arrears label before paying, so the active state checked later can only
        // come from the payment.
        App.await(() -> mag.findViewById(R.id.tv_qian_fei).getVisibility() == View.VISIBLE);
        Activity pay = openPay(mag, account);
        chooseSecondAmount(pay);
        App.click(pay, R.id.bt_sure);
        App.await(() -> pay.getString(R.string.pay_fail).equals(App.toast()));

        Map<String, Object> order = membershipOrder(account);
        // Marks the order paid by editing its row directly, with today as payTime. After comeBack
        // the test waits for the pay screen to finish.
        order.put("payStatus", 1);
        order.put("payTime", LocalDate.now() + " 09:00:00");
        App.comeBack(pay);
        App.await(pay::isFinishing);
        // The expected end is the pay day plus three months, less one day, in LocalDate's ISO
        // text. It must appear after the label's prefix.
        String until = LocalDate.now().plusMonths(3).minusDays(1).toString();
        App.await(() -> App.text(mag, R.id.tv_time).equals("账号到期时间：" + until));
        assertEquals(View.VISIBLE, mag.findViewById(R.id.tv_ok).getVisibility());
    }

    /** A provider whose one-month membership ran out last month. */
    private static Map<String, Object> expired() {
        // paidMembership with 1 adds a one-month order. Dating it two months back puts its end
        // before today.
        Map<String, Object> account = Provider.account();
        App.paidMembership(account, 1).put("payTime", LocalDate.now().minusMonths(2) + " 08:00:00");
        return account;
    }

    /** The provider's latest membership order in the stand-in. */
    private static Map<String, Object> membershipOrder(Map<String, Object> account) {
        // Keeps overwriting last while scanning, so the result is the last match in table order.
        // Rows of another kind for the same account are skipped, and the result is null when
        // nothing matches.
        Map<String, Object> last = null;
        for (Map<String, Object> order : Store.table("orders")) {
            if (account.get("id").equals(order.get("accountId")) && "provider".equals(order.get("kind"))) {
                last = order;
            }
        }
        return last;
    }

    private static Activity openPay(Activity mag, Map<String, Object> account) {
        App.click(mag, R.id.bt_wf_cz);
        Activity pay = App.next(mag);
        // Waits until the screen shows the account's idNo and a non-empty time, so later steps
        // start from a loaded screen.
        App.await(() -> App.text(pay, R.id.tv_liang).equals(account.get("idNo")) && !App.text(pay, R.id.tv_time).isEmpty());
        return pay;
    }

    private static void chooseSecondAmount(Activity pay) {
        RecyclerView amounts = pay.findViewById(R.id.mRecycle);
        App.await(() -> amounts.getChildCount() > 1);
        App.click(amounts.getChildAt(1));
        // Index 1 is the second amount. The button label then carries 80, the same sum later
        // checked on the order.
        assertEquals("立即支付80元", App.text(pay, R.id.bt_sure));
    }
}
