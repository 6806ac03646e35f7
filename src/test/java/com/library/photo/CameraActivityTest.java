package com.library.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvenix.app.App;
import com.jalvenix.app.ui.activity.user.server.ServiceRegInfoActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** The registration's ID-card photo step gets back the path of the picture that the camera saved. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void takenPictureComesBackAsASavedFile() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServiceRegInfoActivity reg = Robolectric.buildActivity(ServiceRegInfoActivity.class).setup().get();
        App.click(reg, com.jalvenix.app.R.id.iv_face_z);
        ShadowActivity.IntentForResult asked = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(19, asked.requestCode);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked.intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.camera_surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        camera.findViewById(R.id.camera_take).performClick();
        camera.findViewById(R.id.camera_result_ok).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(20, shadowOf(camera).getResultCode());
        Intent data = shadowOf(camera).getResultIntent();
        assertTrue(new File(CameraActivity.getResult(data)).isFile());
        shadowOf(reg).receiveResult(asked.intent, 20, data);
    }
}
