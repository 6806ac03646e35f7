/*
 * Runs a certificate-photo screen on the android.hardware.Camera API. The camera is opened in
 * onResume and released in onPause. The preview starts only once both the camera and the surface
 * exist and no shot is waiting, so onResume and surfaceCreated each check the other's condition.
 * The shutter clears previewing before takePicture; showPicture then turns and crops the JPEG and
 * swaps the shutter row for the ok/cancel bar. Ok writes the crop to a file and returns its path;
 * cancel drops it and restarts the preview.
 */
package com.library.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Certificate camera: the back camera's preview behind the frame of the document chosen by type
 * (1 ID card front, 2 ID card back, 3 business licence, 4 business licence landscape). A tap on the
 * preview focuses, the shutter takes the picture and cuts it to the frame; ok saves it in the
 * app's files dir and finishes with result code 20, cancel shoots again.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Intent keys: the document type on the way in, the saved file path on the way out.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_RESULT = "result";

    private SurfaceView surface;
    private ImageView crop, flash;
    private View option, result;
    /**
     * Null while paused or when opening failed.
     */
    private Camera camera;
    /**
     * Mounting angle of the chosen camera's sensor; it turns both the preview and the taken
     * picture.
     */
    private int orientation;
    /**
     * Focus and the shutter act only while previewing is true, so they are not sent to a stopped
     * camera.
     */
    private boolean surfaceReady, previewing, flashOn;
    /**
     * The cropped shot awaiting ok or cancel; while it is set, the preview is not restarted.
     */
    private Bitmap picture;

    public static void openCertificateCamera(Activity activity, int type) {
        // Request code 19. The caller checks for result code 20, then reads the path with
        // getResult.
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(EXTRA_TYPE, type), 19);
    }

    /** The path of the saved picture, from the result of a finished CameraActivity. */
    public static String getResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picture is turned to a portrait screen before it is cut to the frame.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);
        surface = findViewById(R.id.camera_surface);
        crop = findViewById(R.id.camera_crop);
        flash = findViewById(R.id.camera_flash);
        option = findViewById(R.id.camera_option);
        result = findViewById(R.id.camera_result);
        // A missing extra or any type other than 2, 3 or 4 shows the ID card front frame.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        crop.setImageResource(type == 2 ? R.mipmap.camera_idcard_back : type == 3 ? R.mipmap.camera_company
                : type == 4 ? R.mipmap.camera_company_landscape : R.mipmap.camera_idcard_front);
        surface.getHolder().addCallback(this);
        // The surface is in this list, so a tap on the preview reaches onClick and asks for focus.
        for (int id : new int[]{R.id.camera_surface, R.id.camera_flash, R.id.camera_take, R.id.camera_close,
                R.id.camera_result_ok, R.id.camera_result_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Falls back to camera 0 when no back camera is found; info then holds the data of the
        // last camera examined.
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
                break;
            }
        }
        orientation = info.orientation;
        // Camera.open throws a RuntimeException when it cannot connect to the camera; that is
        // treated like no camera.
        try {
            camera = Camera.open(id);
        } catch (RuntimeException unavailable) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        } else if (surfaceReady && picture == null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Released on every pause so the camera is free for other apps; onResume opens it
            // again.
            camera.release();
            camera = null;
        }
        // The torch goes off with the release, so the flag and icon are reset to match.
        previewing = false;
        flashOn = false;
        flash.setImageResource(R.mipmap.camera_flash_off);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera is not open yet, onResume starts the preview later.
        surfaceReady = true;
        if (camera != null && picture == null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // The preview must not keep drawing to a destroyed surface; the camera itself stays
            // open until onPause.
            camera.stopPreview();
        }
        previewing = false;
    }

    private void startPreview() {
        try {
            // With the screen locked to portrait, the sensor's mounting angle is the rotation the
            // preview needs.
            camera.setDisplayOrientation(orientation);
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException failed) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_surface) {
            if (previewing) {
                // The focus result is ignored; the tap only asks the camera to refocus.
                camera.autoFocus((success, c) -> {
                });
            }
        } else if (id == R.id.camera_flash) {
            toggleFlash();
        } else if (id == R.id.camera_take) {
            if (previewing) {
                // Cleared first so a second tap cannot call takePicture again before the preview
                // is restarted.
                previewing = false;
                camera.takePicture(null, null, (data, c) -> showPicture(data));
            }
        } else if (id == R.id.camera_close) {
            finish();
        } else if (id == R.id.camera_result_cancel) {
            // Drops the shot and returns to the live preview if the camera and surface are still
            // there.
            picture = null;
            showResultBar(false);
            if (camera != null && surfaceReady) {
                startPreview();
            }
        } else if (id == R.id.camera_result_ok) {
            save();
        }
    }

    private void toggleFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Torch keeps the light on while framing, instead of only at the shot.
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
        // When the camera lacks the mode or has no flash, the state and icon stay unchanged.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            flashOn = !flashOn;
            flash.setImageResource(flashOn ? R.mipmap.camera_flash_on : R.mipmap.camera_flash_off);
        }
    }

    /**
     * The preview fills the surface, so the frame's share of the surface is its share of the
     * picture once the picture is turned as the preview is.
     */
    private void showPicture(byte[] data) {
        Bitmap shot = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Undecodable data shows a message and goes back to the preview for another try.
        if (shot == null) {
            Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
            startPreview();
            return;
        }
        Matrix turn = new Matrix();
        turn.postRotate(orientation);
        // Turned by the preview's angle so the bitmap's axes match the surface's; e.g. a 4000x3000
        // shot at 90 becomes 3000x4000.
        shot = Bitmap.createBitmap(shot, 0, 0, shot.getWidth(), shot.getHeight(), turn, true);
        int[] at = new int[2], frameAt = new int[2];
        surface.getLocationInWindow(at);
        crop.getLocationInWindow(frameAt);
        // Picture pixels per view pixel on each axis; e.g. 3000 / 1080 for a 1080-wide surface.
        float sx = shot.getWidth() / (float) surface.getWidth(), sy = shot.getHeight() / (float) surface.getHeight();
        // The frame's offset inside the surface; both positions are in the same window
        // coordinates.
        int left = frameAt[0] - at[0], top = frameAt[1] - at[1];
        // E.g. with sx = sy = 2.5, a frame at 100,200 of size 800x500 maps to 250,500 through
        // 2250,1750.
        Rect area = new Rect((int) (left * sx), (int) (top * sy),
                (int) ((left + crop.getWidth()) * sx), (int) ((top + crop.getHeight()) * sy));
        // Clipped to the bitmap; a frame wholly outside it falls back to the whole picture.
        if (!area.intersect(0, 0, shot.getWidth(), shot.getHeight())) {
            area.set(0, 0, shot.getWidth(), shot.getHeight());
        }
        picture = Bitmap.createBitmap(shot, area.left, area.top, area.width(), area.height());
        showResultBar(true);
    }

    private void showResultBar(boolean show) {
        // The shutter row and the ok/cancel row are never shown together.
        option.setVisibility(show ? View.GONE : View.VISIBLE);
        result.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void save() {
        // Time-stamped name in the app's internal files dir, so each save makes a new file and
        // older ones stay.
        File file = new File(getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the crop is written, as JPEG at quality 90.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException failed) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Result code 20 carries the absolute path under the key that getResult reads.
        setResult(20, new Intent().putExtra(EXTRA_RESULT, file.getAbsolutePath()));
        finish();
    }
}
