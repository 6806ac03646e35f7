/*
 * Shows one image full screen: the path in the "path" extra is loaded into a PhotoView, and the
 * title back button closes the activity.
 */
package com.jalvenix.app.ui.activity.house;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvenix.app.R;
import com.jalvenix.app.utils.XImageUtils;
import com.bm.library.PhotoView;

public class PhotoActivity extends AppCompatActivity {

    private ImageView mTitleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initViews();
        PhotoView mPhotoView = findViewById(R.id.photo);
        // Zoom handling is switched on before the image arrives, so the loaded picture can be
        // pinch-zoomed at once.
        mPhotoView.enable();
        XImageUtils.loadFit(this, getIntent().getStringExtra("path"), mPhotoView);
    }

    private void initViews() {
        mTitleBack = findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(v -> {
            finish();
        });
    }
}
