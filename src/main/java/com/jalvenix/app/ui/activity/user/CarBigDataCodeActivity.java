/*
 * Lists the titles from DataListUtils.getMeBigDataCodeTitleList and opens DataPayCodeActivity for
 * the tapped one, passing its position and title.
 */
package com.jalvenix.app.ui.activity.user;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.ui.holder.MeCarBigDataCodeAdapter;
import com.jalvenix.app.utils.DataListUtils;
import com.base.frame.utils.IntentUtil;

public class CarBigDataCodeActivity extends BaseActivity {

    private RecyclerView mRecycle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_big_data_code_me;
    }

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        // The list gets a layout manager here but no adapter until getData sets one.
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void getData() {
        MeCarBigDataCodeAdapter adapter = new MeCarBigDataCodeAdapter(DataListUtils.getMeBigDataCodeTitleList());
        mRecycle.setAdapter(adapter);
        //点击
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            // The position travels as a string, so the third row sends po="2". It goes alongside
            // the row's title, cast from the adapter data.
            bundle.putString("po", position + "");
            bundle.putString("title", (String) adapter1.getData().get(position));
            IntentUtil.redirectToNextActivity(CarBigDataCodeActivity.this, DataPayCodeActivity.class, bundle);
        });
    }
}
