/*
 * Shows an update dialog that cannot be cancelled by the user. Tapping its confirm button
 * downloads the given package URL through the AppUpdater library, and the dialog's percentage text
 * and progress bar follow the download. The dialog is built, sized and shown first. Its views are
 * then looked up from the inflated layout and filled with the version name and description. The
 * download callback writes to those same view references, which are captured by the button's
 * listener.
 */
package com.jalvenix.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;

import java.io.File;

public class UpdateAppUtils
{

    /**
     * 点击更新下载
     */
    public static void showUpdateApp(Activity activity, String updateApp, String versionName, String updateDesc)
    {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        // Both touch-outside and back-key cancellation are turned off, so the user cannot close
        // the dialog while it is shown.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The width is 85% of the screen width in pixels; for example, a 1080 px wide display
        // gives 918 px.
        layoutParams.width = (int) (dm.widthPixels * 0.85);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        TextView tvProgress = view.findViewById(R.id.tvProgress);
        TextView tvDesc = view.findViewById(R.id.tvDialogContent);
        TextView tvVersion = view.findViewById(R.id.tv_title);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        LinearLayout linPro = view.findViewById(R.id.lin_pro);
        Button btConfirm = view.findViewById(R.id.btnDialogConfirm);
        tvDesc.setText(updateDesc);
        tvVersion.setText("版本更新:" + versionName);
        // Each tap builds a new AppUpdater for the updateApp URL and starts a download.
        btConfirm.setOnClickListener(v ->
        {
            new AppUpdater.Builder()
                    .setUrl(updateApp)
                    .build(activity)
                    .setUpdateCallback(new AppUpdateCallback()
                    {
                        @Override
                        public void onStart(String url)
                        {
                            super.onStart(url);
                            // The progress row is hidden by the layout until the download actually
                            // starts.
                            linPro.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(long progress, long total, boolean isChange)
                        {
                            // Multiplying by 1f forces float division; integer division would give
                            // 0 until the download finishes. For example, 3,500,000 of 10,000,000
                            // bytes gives 35.0, which is cast to 35 and shown as "35%".
                            float currentSize = progress * 1f / total * 100;
                            int finalProgress = (int) currentSize;
                            tvProgress.setText(finalProgress + "%");
                            progressBar.setProgress(finalProgress);
                        }

                        @Override
                        public void onFinish(File file)
                        {
                        }
                    })
                    .start();
        });
    }
}
