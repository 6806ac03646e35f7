package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalvenix.app.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * J40 and J41: the claim-report and maintenance-record forms take a VIN, a plate, a driving-licence
 * photo and a signature, and order their report.
 */
@RunWith(RobolectricTestRunner.class)
public class CarChuXian1ActivityTest {
    private final CarGrid.Network network = new CarGrid.Network();

    @After
    public void tearDown() {
        network.close();
    }

    @Test
    public void claimReportIsOrderedAsTypeTwoWithLicenceAndSignature() throws Exception {
        Bundle order = fillAndOrder(4, CarChuXian1Activity.class);
        assertEquals("2", order.getString("type"));
        assertEquals("车辆出险报告", order.getString("title"));
        assertEquals("京A12345", order.getString("cph"));
        assertEquals("LSVAU2180N2183294", order.getString("vin"));
        assertEquals("jsz.jpg", order.getString("jsz"));
        assertTrue(order.getString("sign").endsWith(".png"));
    }

    @Test
    public void maintenanceRecordIsOrderedAsTypeThree() throws Exception {
        Bundle order = fillAndOrder(5, CarWeiBaoActivity.class);
        assertEquals("3", order.getString("type"));
        assertEquals("车辆维保记录", order.getString("title"));
    }

    private Bundle fillAndOrder(int position, Class<? extends CarChuXian1Activity> screen) throws Exception {
        Intent start = CarGrid.tap(position);
        assertEquals(screen.getName(), start.getComponent().getClassName());
        CarChuXian1Activity form = CarGrid.open(screen, start);
        ((EditText) form.findViewById(R.id.et_car)).setText("LSVAU2180N2183294");
        ((EditText) form.findViewById(R.id.et_cph)).setText("京A12345");

        // The licence: a photo from the camera, compressed, is uploaded.
        form.findViewById(R.id.iv_jsz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph_btn).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(form.getCacheDir(), "jsz.jpg");
        photo.createNewFile();
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // The signature: drawn on SignatureActivity, uploaded and posted back.
        form.findViewById(R.id.iv_sign).performClick();
        SignatureActivity pad = CarGrid.open(SignatureActivity.class, shadowOf(form).getNextStartedActivity());
        View sign = pad.findViewById(R.id.sign_qz);
        long t = SystemClock.uptimeMillis();
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 50, 0));
        pad.findViewById(R.id.bt_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.bt_login).performClick();
        Intent order = shadowOf(form).getNextStartedActivity();
        assertEquals(BigDataOrderActivity.class.getName(), order.getComponent().getClassName());
        return order.getExtras();
    }
}
