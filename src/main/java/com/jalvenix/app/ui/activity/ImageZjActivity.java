/*
 * Displays one zoomable remote image with the title passed in the intent. The "from" extra selects
 * one of three fixed URLs: "1", "2" or "3". Any other value, or no extra at all, loads nothing and
 * leaves the view empty.
 */
package com.jalvenix.app.ui.activity;

import android.text.TextUtils;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.utils.XImageUtils;
import com.bm.library.PhotoView;

public class ImageZjActivity extends BaseActivity {

    private String YYZZ = "https://assets.example/doorImg/yyzz.jpg";
    private String RLZY_BAZ = "https://assets.example/doorImg/rlzybaz.jpg";
    private String RLZY = "https://assets.example/doorImg/rlzyxkz.jpg";

    @Override
    public int getLayoutId() {
        return R.layout.activity_imgae;
    }

    @Override
    public void initViews() {
        PhotoView photoView = findViewById(R.id.photo);
        photoView.enable(); // 启用图片缩放功能
        String from = getIntent().getStringExtra("from");
        setTitle(getIntent().getStringExtra("title"));
        // TextUtils.equals accepts null, so a missing "from" extra falls through every branch
        // without throwing.
        if (TextUtils.equals(from, "1")) {
            XImageUtils.loadFit(this, YYZZ, photoView);
        } else if (TextUtils.equals(from, "2")) {
            XImageUtils.loadFit(this, RLZY, photoView);
        } else if (TextUtils.equals(from, "3")) {
            XImageUtils.loadFit(this, RLZY_BAZ, photoView);
        }
    }

    @Override
    public void getData() {

    }
}
