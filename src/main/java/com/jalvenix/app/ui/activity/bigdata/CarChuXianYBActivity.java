/*
 * Shows a sample image. When the "title" extra is non-empty it sets that title and shows
 * ic_yb_baoxian; otherwise it shows ic_cc_yb. getData loads nothing.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;

public class CarChuXianYBActivity extends BaseActivity {
    private ImageView mImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_cx_yang_ben;
    }

    @Override
    public void initViews() {
        mImage = findViewById(R.id.image);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            mImage.setImageResource(R.mipmap.ic_yb_baoxian);
        } else {
            mImage.setImageResource(R.mipmap.ic_cc_yb);
        }
    }

    @Override
    public void getData() {

    }

}
