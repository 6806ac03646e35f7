package com.jalvenix.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.release.Forms;
import com.jalvenix.backend.Store;
import com.pay.pay.PayEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * A user applies for big-data querying from the user hub and tops up the query credit; the top-up stays
 * unpaid until test code pays it, then the car tab opens and the hub's query button shows the credit; a second
 * top-up, paid by test code while the user is away, is noticed when the user comes back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BigDataPayActivityTest {

    @Test
    public void applyThenTopUpUnpaidThenPaidByTestCode() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity hub = App.signIn(main, user);
        OpenBigDataActivity apply = (OpenBigDataActivity) query(hub);
        App.click(apply, R.id.bt_login);
        assertEquals("请选择申请人", App.toast());
        Forms.pick(apply, R.id.bt_ren);
        App.click(apply, R.id.bt_login);
        assertEquals("请选择查询量", App.toast());
        Forms.pick(apply, R.id.bt_laing);
        App.click(apply, R.id.bt_login);
        App.await(() -> App.dialog().isShowing() && apply.getString(R.string.open_big_data_tishi)
                .contentEquals(((TextView) App.dialog().findViewById(R.id.tv_info)).getText()));
        App.click(App.dialog().findViewById(R.id.bt_sure));

        BigDataPayActivity pay = (BigDataPayActivity) App.next(apply);
        App.await(() -> App.text(pay, R.id.tv_yu_money).equals("数据查询费余额：  0"));
        assertEquals("大数据查询账号：  " + user.get("idNo"), App.text(pay, R.id.tv_zhang_hao));
        App.click(pay, R.id.bt_pay);
        assertEquals("请选择充值金额", App.toast());
        Forms.pick(pay, R.id.bt_money);
        assertEquals("立即支付50元", App.text(pay, R.id.bt_pay));
        App.click(pay, R.id.bt_pay);
        App.await(() -> pay.getString(R.string.pay_fail).equals(App.toast()));
        assertFalse(pay.isFinishing());
        Map<String, Object> order = Store.table("orders").get(Store.table("orders").size() - 1);
        assertEquals("query", order.get("kind"));
        assertEquals(0, order.get("payStatus"));

        order.put("payStatus", 1);
        EventBus.getDefault().post(new PayEntity(PayEntity.Status.PAY_SUCCESS));
        MainActivity cars = (MainActivity) App.next(pay);
        assertTrue(App.find(cars.getWindow().getDecorView(), cars.getString(R.string.zhaoche)).isSelected());

        App.tab(cars, R.string.my);
        App.click(cars, R.id.bt_user);
        BigDataPayActivity again = (BigDataPayActivity) query(App.next(cars));
        App.await(() -> App.text(again, R.id.tv_yu_money).equals("数据查询费余额：  50"));

        Forms.pick(again, R.id.bt_money);
        App.click(again, R.id.bt_pay);
        App.loaded();
        App.comeBack(again);
        // The first read after the order is the balance that a later read must exceed.
        App.await(() -> "50".equals(ReflectionHelpers.getField(again, "todayTime")));
        Store.table("orders").get(Store.table("orders").size() - 1).put("payStatus", 1);
        App.comeBack(again);
        assertTrue(App.next(again) instanceof MainActivity);
    }

    /** The hub's big-data button: the screen it opens once the backend has said whether querying is open. */
    private static Activity query(Activity hub) {
        App.click(hub, R.id.bt_query);
        return App.next(hub);
    }
}
