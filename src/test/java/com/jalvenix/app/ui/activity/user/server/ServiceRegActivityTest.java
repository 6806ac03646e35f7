package com.jalvenix.app.ui.activity.user.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.backend.Store;
import com.library.photo.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.util.Map;

/** J14: a provider registers in two steps, with an ID-card photo, and is signed in on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRegActivityTest {

    @Test
    public void registersWithIdPhotoAndLandsOnTheDashboard() {
        MainActivity main = App.start();
        App.tab(main, R.string.my);
        App.click(main, R.id.bt_service);
        Activity hub = App.next(main);
        App.click(hub, R.id.bt_register);
        Activity step1 = App.next(hub);

        String idNo = App.idNo();
        String phone = App.phone();
        App.type(step1, R.id.et_idcard, idNo);
        step1.findViewById(R.id.et_idcard).requestFocus();
        step1.findViewById(R.id.et_name).requestFocus();
        assertEquals("1990-01-01", ((TextView) step1.findViewById(R.id.tv_time)).getText().toString());
        App.type(step1, R.id.et_name, "张三");
        App.click(step1, R.id.bt_sex);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.type(step1, R.id.et_mobile, phone);
        App.click(step1, R.id.bt_code);
        App.await(() -> code(phone) != null);
        App.type(step1, R.id.et_code, code(phone));
        App.type(step1, R.id.et_pwd, "abc123");
        App.type(step1, R.id.et_pwd_sure, "abc123");
        App.click(step1, R.id.bt_choice);
        App.click(step1, R.id.bt_choice_ys);
        App.click(step1, R.id.bt_nexts);
        Activity step2 = App.next(step1);

        App.click(step2, R.id.tv_wen_hu);
        App.await(() -> App.dialog().isShowing());
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.click(step2, R.id.tv_pxz);
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.click(step2, R.id.tv_zj_lx);
        App.await(() -> App.dialog().isShowing());
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.type(step2, R.id.et_zj_num, "ZS-001");
        App.type(step2, R.id.et_address, "北京市朝阳区");
        takeIdPhoto(step2, () -> App.click(step2, R.id.iv_face_z));
        App.await(() -> ((ImageView) step2.findViewById(R.id.iv_face_z)).getDrawable() != null);
        App.click(step2, R.id.bt_loginss);
        App.await(() -> App.dialog().isShowing() && ((TextView) App.dialog().findViewById(R.id.tv_title)).getText().toString().equals("注册成功"));
        App.click(App.dialog().findViewById(R.id.bt_sure));
        App.await(step2::isFinishing);

        Map<String, Object> provider = row("providers", "idNo", idNo);
        assertEquals("1", provider.get("gender"));
        assertEquals("张三", provider.get("realName"));
        assertEquals("有", provider.get("certificate"));
        assertEquals("ZS-001", provider.get("certificateNo"));
        assertTrue(String.valueOf(provider.get("idCardImg")).contains("/upload/"));
        assertEquals("1", SharedCacheUtils.get(step2, "IS_AUTH", ""));
        assertEquals(idNo, SharedCacheUtils.get(step2, "SERV_ACCOUNT", ""));
        assertTrue(App.next(step2) instanceof ServiceMagActivity);
    }

    static String code(String phone) {
        Map<String, Object> row = row("codes", "key", "provider:" + phone);
        return row == null ? null : (String) row.get("code");
    }

    /** The first record of the stand-in's table whose field holds this value, or null. */
    static Map<String, Object> row(String table, String field, Object value) {
        for (Map<String, Object> row : Store.table(table)) {
            if (value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    /** The tap opens the certificate camera; the picture it saves goes back to the form. */
    static void takeIdPhoto(Activity form, Runnable tap) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap.run();
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked.intent).setup().get();
        SurfaceView surface = camera.findViewById(com.library.photo.R.id.camera_surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        camera.findViewById(com.library.photo.R.id.camera_take).performClick();
        camera.findViewById(com.library.photo.R.id.camera_result_ok).performClick();
        shadowOf(form).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
