/*
 * Checks the rules the paid VIN reports share, mostly by building the order and report screens
 * directly with the extras a query form would pass. The order screen checks payment each time it
 * resumes and opens the report only once the order's record is paid. Report screens poll on RxJava
 * timers that CarGrid.looperClock puts on the main looper, so idling Robolectric's clock drives
 * the polling and the time limit without real waiting. tearDown resets those timers after each
 * test.
 */
package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.backend.Store;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The rules the paid reports rest on: VIN checks, the payment check on return, failure answers and the time limit. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {
    /**
     * This answer is shown for the report types whose failed queries refund; types 1 and 4 show a
     * shorter not-found message instead.
     */
    private static final String NOT_FOUND = "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理";

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void formsOrderNothingWithoutAVinOfSeventeenCharacters() {
        Activity form = Robolectric.buildActivity(CarVinActivity.class).setup().get();
        App.click(form, R.id.bt_login);
        assertEquals("请输入车架号或扫描行驶证", App.toast());
        // Sixteen characters are one short of a VIN, so the form refuses them.
        App.type(form, R.id.et_car, "LSVAM4187C218484");
        App.click(form, R.id.bt_login);
        assertEquals("请输入正确的车架号", App.toast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // The claim form checks its fields in order: after a 17-character VIN it wants a plate,
        // then a licence photo, and it stops at the first thing missing.
        Activity claim = Robolectric.buildActivity(CarChuXian1Activity.class).setup().get();
        App.type(claim, R.id.et_car, "LSVAM4187C2184847");
        App.click(claim, R.id.bt_login);
        assertEquals("请输入车牌号", App.toast());
        App.type(claim, R.id.et_cph, "京N8A123");
        App.click(claim, R.id.bt_login);
        assertEquals("请上传行驶证照片", App.toast());
        assertNull(shadowOf(claim).getNextStartedActivity());
    }

    @Test
    public void returningFromPaymentOpensTheReportOnlyOncePaid() {
        App.signIn(App.start(), App.account("user"));
        ActivityController<BigDataOrderActivity> controller = Robolectric.buildActivity(BigDataOrderActivity.class,
                order("1", "vinMoney", "LSVAM4187C2184847")).setup();
        BigDataOrderActivity screen = controller.get();
        App.await(() -> ((TextView) screen.findViewById(R.id.tv_order_num)).getText().length() > 0);
        App.click(screen, R.id.bt_pay);
        // Pausing and resuming stands for coming back after the pay click; while the record is
        // still unpaid, the screen only repeats the pay hint.
        controller.pause().resume();
        App.await(() -> App.said().equals(screen.getString(R.string.pay_tishi)));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Once the record is paid, the same return opens the type-1 report screen and finishes the
        // order screen.
        CarGrid.record(screen).put("payStatus", 1);
        App.click(screen, R.id.bt_pay);
        controller.pause().resume();
        App.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CarVinInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTheOrderScreenBeforePayingKeepsItOpen() {
        App.signIn(App.start(), App.account("user"));
        ActivityController<BigDataOrderActivity> controller = Robolectric.buildActivity(BigDataOrderActivity.class,
                order("1", "vinMoney", "LSVAM4187C2184847")).setup();
        BigDataOrderActivity screen = controller.get();
        App.await(() -> ((TextView) screen.findViewById(R.id.tv_order_num)).getText().length() > 0);
        // A resume with no pay click before it must check nothing; the one-second real-time wait
        // gives any backend answer time to arrive before the test asserts that nothing was said.
        controller.pause().resume();
        long answered = System.currentTimeMillis() + 1000;
        App.await(() -> System.currentTimeMillis() > answered);
        assertEquals("", App.said());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnknownVinEndsEachReportWithItsFailureDialogAndTheFourReportsRefund() {
        Activity hub = App.signIn(App.start(), App.account("user"));
        CarGrid.looperClock();
        String vin = "LSVAM4187C2184840";
        // There is one order per report type, each with a VIN the backend has no record of; each
        // order is paid and must end with its failure dialog.
        failsWith(order("1", "vinMoney", vin), "未查询到该车辆信息，请核实车架号");
        Map<String, Object> claim = failsWith(order("2", "accidentMoney", vin), NOT_FOUND);
        Map<String, Object> upkeep = failsWith(order("3", "maintainMoney", vin), NOT_FOUND);
        failsWith(order("4", "passengerMoney", vin), "未查询到该车辆信息，请核实车架号");
        Map<String, Object> battery = failsWith(order("6", "batteryMoney", vin), NOT_FOUND);
        Map<String, Object> insurance = failsWith(order("7", "insureMoney", vin), NOT_FOUND);
        // The wait lasts until each of the four refunding orders has payStatus 4.
        App.await(() -> Arrays.asList(claim, upkeep, battery, insurance).stream()
                .allMatch(o -> Integer.valueOf(4).equals(o.get("payStatus"))));

        App.click(hub, R.id.bt_pay_code);
        Activity records = App.next(hub);
        // The payment records show the insurance order, the last one refunded, at row 0 with its
        // amount negated.
        assertEquals("-" + insurance.get("payMoney"), App.text(CarTab.row(records, R.id.mRecycle, 0), R.id.tv_pay_money1));
    }

    @Test
    public void aReportStillInTheMakingAfterNinetySecondsEndsTheQuery() {
        App.signIn(App.start(), App.account("user"));
        CarGrid.looperClock();
        BigDataOrderActivity screen = Robolectric.buildActivity(BigDataOrderActivity.class,
                order("2", "accidentMoney", "LSVAM4187C2184847")).setup().get();
        App.await(() -> ((TextView) screen.findViewById(R.id.tv_order_num)).getText().length() > 0);
        // Test code keeps the report in the making: the order's record forgets every query.
        List<Map<String, Object>> orders = Store.table("orders");
        Map<String, Object> order = CarGrid.record(screen);
        // The copy replaces the record in place, and its put drops reportAsked, so the record
        // keeps no query and the report stays in the making.
        orders.set(orders.indexOf(order), new LinkedHashMap<String, Object>(order) {
            @Override
            public Object put(String key, Object value) {
                return key.equals("reportAsked") ? null : super.put(key, value);
            }
        });
        Activity report = CarGrid.pay(screen);
        // After 88 s of polling nothing is said; one more second brings the time-limit message,
        // and cancelling it closes the report.
        ShadowLooper.idleMainLooper(88, TimeUnit.SECONDS);
        assertEquals("", App.said());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(report.getString(R.string.cx_hs_tishi), App.said());
        App.click(App.dialog().findViewById(R.id.bt_cancel));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aServerErrorOnThePaidInsuranceReportEndsItWithTheFailureDialog() {
        Map<String, Object> user = App.account("user");
        App.signIn(App.start(), user);
        String vin = "LSVAM4187C2184847";
        String orderSn = CarTab.paid(user, "7", vin);
        // Test code makes the backend fail on the order: its record cannot give its VIN.
        List<Map<String, Object>> orders = Store.table("orders");
        // CarTab.paid appended the order, so it is the last record; its copy throws on reading
        // idCode, which turns the backend's answer into an error.
        orders.set(orders.size() - 1, new LinkedHashMap<String, Object>(orders.get(orders.size() - 1)) {
            @Override
            public Object get(Object key) {
                if ("idCode".equals(key)) {
                    throw new IllegalStateException("no VIN");
                }
                return super.get(key);
            }
        });
        // The insurance report is opened straight from the extras a paid order carries, without
        // going through the order screen.
        Activity report = Robolectric.buildActivity(CarBaoXianInfoActivity.class, new Intent(App.app(), CarBaoXianInfoActivity.class)
                .putExtra("idCode", vin).putExtra("orderNum", orderSn)).setup().get();
        App.await(() -> "请求异常无法查询记录，稍后重试，系统将会自动给你做退款处理".equals(App.said()));
        App.click(App.dialog().findViewById(R.id.bt_cancel));
        assertTrue(report.isFinishing());
    }

    /** What a query form hands to the order screen. */
    private static Intent order(String type, String money, String vin) {
        // The money key is paired with its report type by the callers, as vinMoney with 1 and
        // accidentMoney with 2.
        return new Intent(App.app(), BigDataOrderActivity.class)
                .putExtra("type", type).putExtra("money", money).putExtra("vin", vin).putExtra("title", "");
    }

    /** The order is paid by test code; its report screen says the message, stops polling and closes on 关闭. Returns the order's record. */
    private static Map<String, Object> failsWith(Intent intent, String message) {
        BigDataOrderActivity screen = Robolectric.buildActivity(BigDataOrderActivity.class, intent).setup().get();
        App.await(() -> ((TextView) screen.findViewById(R.id.tv_order_num)).getText().length() > 0);
        Activity report = CarGrid.pay(screen);
        App.await(() -> App.dialog().isShowing() && !App.said().isEmpty());
        assertEquals("查询失败", ((TextView) App.dialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(message, App.said());
        // Idling 100 s past the failure shows that polling has stopped: the message stays and the
        // report is not closed by any time limit.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertEquals(message, App.said());
        assertFalse(report.isFinishing());
        App.click(App.dialog().findViewById(R.id.bt_cancel));
        assertTrue(report.isFinishing());
        // The record is looked up by the order number that the order screen still shows.
        return CarGrid.record(screen);
    }
}
