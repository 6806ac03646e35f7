/*
 * Shows the fixed table of query prices as a plain list; the rows carry no data, so changing the
 * number of tiers means changing the row count together with the adapter.
 */
package com.jalvenix.app.ui.activity.bigdata;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.ui.holder.ShouFeiBiaoZhunAdapter;

import java.util.Collections;

/**
 * 查询收费标准：大数据查询的预存档位与每次查询的扣费
 */
public class BigDataCxsfActivity extends BaseActivity {
    private RecyclerView mRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_re_list;
    }

    @Override
    public void initViews() {
        setTitle("收费标准");
        mRecycler = findViewById(R.id.mRecycle);
        // The layout is shared with other list screens, so its list id is the generic one.
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void getData() {
        // The adapter reads each tier from its row position, so twelve rows show the twelve tiers.
        mRecycler.setAdapter(new ShouFeiBiaoZhunAdapter(Collections.nCopies(12, "")));
    }
}
