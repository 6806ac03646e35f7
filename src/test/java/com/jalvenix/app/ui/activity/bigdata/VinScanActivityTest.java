/*
 * This test opens VinScanActivity from the VIN icon of the insurance query form (grid cell 10). It
 * answers the camera request the scan starts with a blank 64×48 bitmap under the "data" extra,
 * which is the extra an ACTION_IMAGE_CAPTURE result uses for its thumbnail. It then checks that
 * the scan shows the not-recognized message, stays open and writes nothing into the form's VIN
 * field. Rescanning starts a new capture, and choosing manual input closes the scan.
 */
package com.jalvenix.app.ui.activity.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIN scan opened from the insurance query of the car tab: a photo in which nothing is recognized hands nothing back. */
@RunWith(RobolectricTestRunner.class)
public class VinScanActivityTest {

    @Test
    public void nothingRecognizedIsSaidAndNothingIsPosted() {
        // Camera and storage permissions are granted first so that the scan can start the capture
        // without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        CarBaoXianActivity form = CarTab.grid(10, CarBaoXianActivity.class);
        App.click(form, R.id.iv_vin);
        VinScanActivity scan = (VinScanActivity) App.next(form);

        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A blank bitmap holds no text, so recognition has nothing to find.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, photo);

        assertEquals("未识别到文字，请重新扫描或手动输入", ((TextView) scan.findViewById(R.id.tv_tishi)).getText().toString());
        assertFalse(scan.isFinishing());
        // The form's VIN field stays empty because a failed scan hands no value back.
        assertEquals("", ((EditText) form.findViewById(R.id.et_car)).getText().toString());
        App.click(scan, R.id.bt_scan);
        // bt_scan starts another ACTION_IMAGE_CAPTURE request for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(scan).getNextStartedActivityForResult().intent.getAction());
        App.click(scan, R.id.bt_input);
        assertTrue(scan.isFinishing());
    }
}
