package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.user.server.Provider;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The claim-report and maintenance-record forms of the car tab take a VIN, a plate, a
 * driving-licence photo and a signature and order their report; it is unpaid until test code pays it,
 * then the report screen waits for the report that is in the making, shows it and stops polling.
 */
@RunWith(RobolectricTestRunner.class)
public class CarChuXian1ActivityTest {
    private static final String VIN = "LSVAM4187C2184847";

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void claimReportIsOrderedUnpaidThenShownOncePaid() throws Exception {
        BigDataOrderActivity screen = fillAndOrder(4);
        assertEquals("车辆出险报告", screen.getTitle().toString());
        assertEquals("29.9元", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        Map<String, Object> order = CarGrid.record(screen);
        assertEquals("2", order.get("type"));
        assertEquals("京N8A123", order.get("carNo"));
        assertTrue(String.valueOf(order.get("imageUrl")).matches("https://.*/upload/\\d+\\.jpg"));

        App.click(screen, R.id.bt_pay);
        assertEquals(screen.getString(R.string.pay_tishi), App.said());
        assertEquals(0, order.get("payStatus"));

        CarGrid.looperClock();
        CarChuXianCbzActivity report = (CarChuXianCbzActivity) CarGrid.pay(screen);
        CarGrid.poll(() -> report.findViewById(R.id.mScrollView).getVisibility() == View.VISIBLE);
        assertEquals("大众 朗逸", ((TextView) report.findViewById(R.id.tv_cx)).getText().toString());
        assertEquals("车架号：" + VIN, ((TextView) report.findViewById(R.id.tv_vin)).getText().toString());
        CarGrid.assertPollingEnded(report);
    }

    @Test
    public void maintenanceRecordIsOrderedAsTypeThreeAndShownOncePaid() throws Exception {
        BigDataOrderActivity screen = fillAndOrder(5);
        assertEquals("车辆维保记录", screen.getTitle().toString());
        assertEquals("29.9元", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("3", CarGrid.record(screen).get("type"));

        CarGrid.looperClock();
        CarWeiBaoInfoActivity report = (CarWeiBaoInfoActivity) CarGrid.pay(screen);
        CarGrid.poll(() -> report.findViewById(R.id.mScrollView).getVisibility() == View.VISIBLE);
        assertEquals("车辆VIN码：" + VIN, ((TextView) report.findViewById(R.id.tv_vin)).getText().toString());
        CarGrid.assertPollingEnded(report);
    }

    @Test
    public void claimReportCountsTheOpenClaimsAsClaimsLessClosedOnes() {
        Map<String, Object> user = App.account("user");
        App.signIn(App.start(), user);
        String orderSn = CarTab.paid(user, "2", VIN);
        CarGrid.looperClock();
        Activity report = Robolectric.buildActivity(CarChuXianCbzActivity.class, new Intent(App.app(), CarChuXianCbzActivity.class)
                .putExtra("idCode", VIN).putExtra("orderNum", orderSn)).setup().get();
        CarGrid.poll(() -> report.findViewById(R.id.mScrollView).getVisibility() == View.VISIBLE);
        // The stand-in's car has two claims, both closed.
        assertTrue(App.shows(App.row(report.findViewById(R.id.mRecycle_tj), "未结案次数"), "0次"));
    }

    /** The form at this grid position, filled as a user does: VIN, plate, a licence photo and a drawn signature. */
    private static BigDataOrderActivity fillAndOrder(int position) throws Exception {
        CarChuXian1Activity form = CarTab.grid(position, CarChuXian1Activity.class);
        App.type(form, R.id.et_cph, "京N8A123");

        // The licence: a photo from the camera, compressed, is uploaded.
        Provider.pickPictures(form, () -> App.click(form, R.id.iv_jsz), false, "jsz.jpg");
        App.loaded();

        // The signature: drawn on SignatureActivity, uploaded and posted back.
        App.click(form, R.id.iv_sign);
        Activity pad = App.next(form);
        View sign = pad.findViewById(R.id.sign_qz);
        long t = SystemClock.uptimeMillis();
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 50, 0));
        App.click(pad, R.id.bt_sure);
        App.await(pad::isFinishing);
        return CarGrid.order(form, VIN);
    }
}
