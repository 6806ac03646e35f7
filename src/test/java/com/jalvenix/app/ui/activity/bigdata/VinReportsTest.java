/*
 * These tests run the VIN-based reports reached from the car tab's grid. Each test opens a grid
 * cell by index, orders a report for a VIN through CarGrid.order, and checks the price shown. It
 * then pays through CarGrid.pay and checks which report activity opens and what text it shows.
 * Order state is read back either from the map that CarGrid.record returns or from the last row of
 * Store's "orders" table. RxJavaPlugins is reset after every test so that hooks set during one
 * test do not carry into the next.
 */
package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.backend.Store;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The VIN reports of the car tab. Each is ordered, unpaid until test code pays it, and then
 * shows the report that the stand-in makes from its vehicle data.
 */
@RunWith(RobolectricTestRunner.class)
public class VinReportsTest {
    /**
     * Most tests use this VIN; the commercial-certificate and battery tests pass their own VINs.
     */
    private static final String CAR = "LSVAM4187C2184847";

    @After
    public void tearDown() {
        // RxJavaPlugins.reset() removes every scheduler and error-handler hook installed through
        // RxJavaPlugins, returning RxJava to its defaults.
        RxJavaPlugins.reset();
    }

    @Test
    public void vinParametersStayUnpaidThenShowOncePaid() {
        Activity form = CarTab.grid(8, Activity.class);
        BigDataOrderActivity screen = CarGrid.order(form, CAR);
        assertEquals("9.9元", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        // Tapping pay here brings up the pay_tishi prompt instead of paying, so the order is
        // created but left unpaid.
        App.click(screen, R.id.bt_pay);
        assertEquals(screen.getString(R.string.pay_tishi), App.said());
        App.click(App.dialog().findViewById(R.id.bt_cancel));
        assertTrue(screen.isFinishing());
        // Cancelling the prompt closes the order screen, and the order's record still holds
        // payStatus 0, the integer 0 rather than a string.
        assertEquals(0, CarGrid.record(screen).get("payStatus"));

        // A second order is placed for the same VIN from the same form; only this one is paid, and
        // the paid path opens CarVinInfoActivity.
        Activity info = CarGrid.pay(CarGrid.order(form, CAR));
        assertTrue(info instanceof CarVinInfoActivity);
        // The model line is awaited because the report arrives after the activity opens; the
        // displacement label is then checked without waiting.
        App.await(() -> CarGrid.shows(info.getWindow().getDecorView(), "朗逸 2019款 1.6L 自动舒适版"));
        assertTrue(CarGrid.shows(info.getWindow().getDecorView(), "排量(ml)"));
    }

    @Test
    public void passengerCertificateCancelledInAlipayThenShownOncePaid() {
        Activity form = CarTab.grid(6, Activity.class);
        BigDataOrderActivity screen = CarGrid.order(form, CAR);
        assertEquals("5元", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        // Selecting rb_appliy before paying makes the order go through the Alipay path, which the
        // test expects to end with the pay_cancel_info message.
        App.click(screen, R.id.rb_appliy);
        App.click(screen, R.id.bt_pay);
        App.await(() -> App.said().equals(screen.getString(R.string.pay_cancel_info)));
        // The last row of "orders" is the order just placed, so its payType "2" records the Alipay
        // choice and payStatus 0 shows that it is unpaid.
        Map<String, Object> alipay = Store.table("orders").get(Store.table("orders").size() - 1);
        assertEquals("2", alipay.get("payType"));
        assertEquals(0, alipay.get("payStatus"));
        // Confirming the cancel dialog closes the order screen, as cancelling did in the first
        // test.
        App.click(App.dialog().findViewById(R.id.bt_sure));
        assertTrue(screen.isFinishing());

        Activity info = CarGrid.pay(CarGrid.order(form, CAR));
        assertEquals(screen.getString(R.string.car_cheng_yong), info.getTitle().toString());
        App.await(() -> CarGrid.shows(info.getWindow().getDecorView(), "WBH0123456789"));
    }

    @Test
    public void commercialCertificateShowsOncePaid() {
        Activity info = CarGrid.pay(CarGrid.order(CarTab.grid(7, Activity.class), "LFNFVXPX5M1F12345"));
        assertEquals(info.getString(R.string.car_shang_yong), info.getTitle().toString());
        App.await(() -> CarGrid.shows(info.getWindow().getDecorView(), "40000"));
        assertTrue(CarGrid.shows(info.getWindow().getDecorView(), "准牵引总质量"));
    }

    @Test
    public void batteryReportIsWaitedForThenShown() {
        BigDataOrderActivity screen = CarGrid.order(CarTab.grid(9, Activity.class), "LGXCE4CB5N0123456");
        assertEquals("39元", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        // The record is taken before paying so that the test can watch it for the "reportAsked"
        // key once the report screen sends its first request.
        Map<String, Object> order = CarGrid.record(screen);
        CarGrid.looperClock();
        Activity report = CarGrid.pay(screen);
        assertTrue(report instanceof CarDianChiInfo1Activity);

        // The first answer says the report is in the making: the screen keeps waiting.
        App.await(() -> order.containsKey("reportAsked"));
        // Waiting 300 ms past the moment the report was asked for lets the first answer arrive,
        // and the loading dialog and hidden scroll view show the screen is still waiting.
        long answered = System.currentTimeMillis() + 300;
        App.await(() -> System.currentTimeMillis() > answered);
        assertTrue(App.dialog().isShowing());
        assertEquals(View.GONE, report.findViewById(R.id.mScrollView).getVisibility());

        // CarGrid.poll runs until the scroll view becomes VISIBLE, which happens only once a later
        // answer carries the finished report.
        CarGrid.poll(() -> report.findViewById(R.id.mScrollView).getVisibility() == View.VISIBLE);
        assertTrue(CarGrid.shows(report.getWindow().getDecorView(), "汉 EV 605km"));
        // After the report is shown, no further polling is expected from the report screen.
        CarGrid.assertPollingEnded(report);
    }

    @Test
    public void insuranceReportShowsAndItsFileDownloads() throws Exception {
        Activity report = CarGrid.pay(CarGrid.order(CarTab.grid(10, Activity.class), CAR));
        assertTrue(report instanceof CarBaoXianInfoActivity);
        App.await(() -> CarGrid.shows(report.getWindow().getDecorView(), "京N8A123"));
        assertFalse(report.isFinishing());

        // Storage permissions are granted before the tap so that saving the download is not held
        // up by a permission request.
        shadowOf(report.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView rows = report.findViewById(R.id.mRecycle_cxjl);
        // The last row of mRecycle_cxjl is the one tapped to download the report file.
        App.click(rows.getChildAt(rows.getChildCount() - 1));
        App.await(() -> String.valueOf(App.toast()).startsWith("文件保存在"));
        // The toast is the fixed prefix followed by the saved path, so removing the prefix leaves
        // the path, e.g. "文件保存在/a/b.pdf" gives "/a/b.pdf".
        File file = new File(App.toast().substring("文件保存在".length()));
        // The downloaded file is read as UTF-8 and must contain the VIN that was ordered.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(CAR));
    }
}
