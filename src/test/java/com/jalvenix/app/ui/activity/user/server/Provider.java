/*
 * Helpers for provider screen tests that supply what plain clicks can't: a provider with every
 * profile field filled, a lookup in a Store table, a drag on the wheel picker, and results handed
 * back from activities started for a result. The camera and picture helpers share one pattern.
 * They run the tap, take the intent the screen started for a result from Robolectric's
 * ShadowActivity, and feed a result back through receiveResult so the screen's result handling
 * runs.
 */
package com.jalvenix.app.ui.activity.user.server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.backend.Store;
import com.library.photo.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/** Helpers of the provider screens' tests: accounts and records in the stand-in, pickers, cameras. */
public final class Provider {
    private Provider() {
    }

    /** A provider with a whole profile, as registration leaves one. */
    static Map<String, Object> account() {
        Map<String, Object> account = App.account("provider");
        account.put("realName", "张三");
        account.put("gender", "1");
        account.put("birthDay", "1990-01-01");
        account.put("education", "高中");
        account.put("certificate", "有");
        account.put("certificateType", "家政服务员证");
        account.put("certificateNo", "ZS-001");
        account.put("address", "北京市朝阳区");
        account.put("remark", "十年家政经验");
        return account;
    }

    /** The first record of the stand-in's table whose field holds this value, or null. */
    static Map<String, Object> row(String table, String field, Object value) {
        // Scans the rows in table order. value.equals puts value on the left, so a null value
        // throws NullPointerException, while a row that lacks the field simply doesn't match.
        for (Map<String, Object> row : Store.table(table)) {
            if (value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** Drags the open picker's wheel one row on, as a user does, and confirms. */
    static void pickSecond() {
        Dialog picker = App.dialog();
        View wheel = picker.findViewById(R.id.mWheelView);
        // One row is taken as 40 dp in pixels. At density 2 a row is 80 px, so the touch goes down
        // at y 160 and moves and lifts at y 80, an upward drag of one row.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        // The same time t serves as down time and event time for all three events, so they form
        // one gesture.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, row, 0));
        // bt_sure confirms whichever entry the wheel now shows.
        App.click(picker.findViewById(R.id.bt_sure));
    }

    /** The tap opens the certificate camera; the picture it saves goes back to the screen. */
    static void takeIdPhoto(Activity screen, Runnable tap) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at id 0 in ShadowCamera and grants camera and storage
        // permissions, so the camera screen has a camera to open and no permission request
        // interrupts it.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap.run();
        // The tap must start the camera for a result; its intent both builds CameraActivity and
        // routes the result back to the screen.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked.intent).setup().get();
        SurfaceView surface = camera.findViewById(com.library.photo.R.id.camera_surface);
        // Robolectric's fake surface holder never creates a surface, so each registered callback
        // is sent surfaceCreated by hand before camera_take is tapped.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        camera.findViewById(com.library.photo.R.id.camera_take).performClick();
        camera.findViewById(com.library.photo.R.id.camera_result_ok).performClick();
        // The result code and data the camera activity set are handed back as they stand.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /**
     * The tap opens the photo dialog; its camera (first) or gallery (second) button opens the
     * picture selector, which hands back these pictures, compressed.
     */
    public static void pickPictures(Activity screen, Runnable tap, boolean gallery, String... names) throws IOException {
        tap.run();
        // gallery picks select_photo_btn, otherwise photograph_btn; both must start the picture
        // selector for a result.
        App.click(App.dialog().findViewById(gallery ? R.id.select_photo_btn : R.id.photograph_btn));
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File file = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each name becomes a file in the cache directory holding the name's own bytes, so
                // the files are distinct and not empty.
                out.write(name.getBytes());
            }
            LocalMedia media = new LocalMedia();
            media.setCompressed(true);
            // Each entry is marked compressed, with compressPath pointing at its file.
            media.setCompressPath(file.getPath());
            picked.add(media);
        }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }
}
