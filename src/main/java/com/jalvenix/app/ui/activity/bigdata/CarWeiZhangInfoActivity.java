/*
 * Lists the violation rows handed over by the query screen with the shared big-data row adapter.
 * Nothing is fetched here.
 */
package com.jalvenix.app.ui.activity.bigdata;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.ui.holder.OtherBigDataInfoAdapter;

import java.util.List;

/**
 * 违章查询结果：CarViolationActivity 查到的行（extra "info"）
 */
public class CarWeiZhangInfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_re_list;
    }

    @Override
    public void initViews() {
        setTitle("违章查询结果");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getData() {
        RecyclerView recycler = findViewById(R.id.mRecycle);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The extra must be a serialized List of TitleValuesEntity; the cast is unchecked, so
        // another type fails only when the adapter reads a row.
        recycler.setAdapter(new OtherBigDataInfoAdapter((List<TitleValuesEntity>) getIntent().getSerializableExtra("info")));
    }
}
