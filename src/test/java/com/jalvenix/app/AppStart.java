package com.jalvenix.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvenix.app.ui.activity.LauncherActivity;
import com.jalvenix.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README "Start"): the backend stand-in, then the app from its launcher under Robolectric,
 * as a user goes: accept the privacy dialog, wait out the guide screen's countdown, then each tab of
 * MainActivity in turn. Each screen is written to target/start/NN-name.png and its visible text printed.
 * Not part of the test run; `mvn -B test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final File out = new File("target/start");
    private int shot;

    @Test
    public void start() throws Exception {
        Backend.start();
        out.mkdirs();

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("launcher-privacy", launcher.getWindow().getDecorView(), consent.getWindow().getDecorView());
        consent.findViewById(R.id.bt_sure).performClick();

        Activity guide = App.next(launcher);
        show("guide", guide.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Activity main = App.next(guide);
        for (int tab : new int[]{R.string.zhaoren, R.string.zhaoche, R.string.zhaosiji, R.string.zhaofang, R.string.my}) {
            String label = main.getString(tab);
            App.find(main.getWindow().getDecorView(), label).performClick();
            show("main-" + label, main.getWindow().getDecorView());
        }
    }

    /** Draws the views (a window, then what lies over it) into one PNG and prints their visible text. */
    private void show(String name, View... layers) throws Exception {
        // The backend answers on xUtils' threads; their results reach the main looper meanwhile.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View window = layers[0];
        int width = window.getWidth(), height = window.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        StringBuilder text = new StringBuilder();
        for (View layer : layers) {
            if (layer != window) {
                canvas.drawColor(0x66000000);
                canvas.save();
                canvas.translate((width - layer.getWidth()) / 2f, (height - layer.getHeight()) / 2f);
            }
            layer.draw(canvas);
            if (layer != window) {
                canvas.restore();
            }
            collect(layer, text);
        }
        File file = new File(out, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== " + file + "\n" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

}
