/*
 * Runs under a plain Application, so only the camera library's own resources are in play. It
 * reflects over every nested class of com.library.photo.R and checks that each field's id resolves
 * to a resource with that type and entry name. It then inflates activity_camera and checks three
 * things: the surface is a SurfaceView, six controls are ImageViews, and three containers exist.
 */
package com.library.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The camera library's fixed ids must still name its own resources in the app's resource table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraResourcesTest {

    @Test
    public void fixedIdsNameTheCameraResourcesAndLayoutViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // The fields are static, so getInt takes null as the receiver.
                int id = f.getInt(null);
                // The message and the expected value are both the class/field pair. A failure
                // therefore names the id that resolved to another type or entry name.
                assertEquals(type.getSimpleName() + "/" + f.getName(),
                        type.getSimpleName() + "/" + f.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            }
        }
        View root = LayoutInflater.from(app).inflate(R.layout.activity_camera, null);
        assertTrue(root.findViewById(R.id.camera_surface) instanceof SurfaceView);
        int[] images = {R.id.camera_crop, R.id.camera_flash, R.id.camera_take, R.id.camera_close,
                R.id.camera_result_ok, R.id.camera_result_cancel};
        for (int id : images) {
            // The entry name serves as the failure message, so a wrong view type names its id.
            assertTrue(res.getResourceEntryName(id), root.findViewById(id) instanceof ImageView);
        }
        for (int id : new int[]{R.id.camera_crop_container, R.id.camera_option, R.id.camera_result}) {
            assertTrue(res.getResourceEntryName(id), root.findViewById(id) != null);
        }
    }
}
