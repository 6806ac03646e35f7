/*
 * Shows the user's collected entries for serviceType 4 as a pull-to-refresh list of
 * HouseListEntity rows drawn by CollectKuListHolder. It reuses activity_house_list, hides its
 * lin_se block and sets its own empty-state text. getData sends one request for the full list, and
 * the callback either passes the rows to the adapter or passes an empty list and shows the hint.
 * onRefresh simply calls getData again, and the pull state is reset when the request ends.
 */
package com.jalvenix.app.ui.activity.user.collect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.HouseListEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CollectKuListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CollectKuHouseListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener {


    private XRecyclerView mRecycle;
    /**
     * This view is only hidden during initViews, and nothing else reads it.
     */
    private LinearLayout mLinSe;
    private TextView mIvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_list;
    }

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.recycler_info);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mIvNoData = findViewById(R.id.tv_no_info);

        mRecycle.setOnPullLoadMoreListener(this);
        // The holder is the only thing, apart from serviceType and the hint text, that sets this
        // screen apart from CollectPuHouseListActivity.
        mRecycle.getAdapter().bindHolder(new CollectKuListHolder());
        mLinSe = findViewById(R.id.lin_se);
        mLinSe.setVisibility(View.GONE);
        mIvNoData.setText("提示\n暂无库房收藏信息");
    }


    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.service-app.example:947/collection/list");
        // serviceType 4 selects this screen's collection list from the shared endpoint. The other
        // list screens send 0, 1, 2, 3 and 5.
        params.addBodyParameter("serviceType", "4");
        params.addHeader("lon", SharedCacheUtils.get(this, "LON", ""));
        params.addHeader("lat", SharedCacheUtils.get(this, "LAT", ""));
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Gson returns null here when the body is empty, and the TypeToken gives it the
                // element type for the list.
                ResultData<List<HouseListEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<HouseListEntity>>>() {
                }.getType());
                // When data is null or isSuccess is false, neither branch runs, so the adapter and
                // hint keep their previous state.
                if (data != null && data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        mIvNoData.setVisibility(View.GONE);
                        mRecycle.getAdapter().setData(0, data.getData());
                    } else {
                        //刷新无数据
                        mRecycle.getAdapter().setData(0, new ArrayList());
                        // The adapter gets an empty list before the hint appears, so an empty
                        // response still reaches the adapter instead of being skipped.
                        mIvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {
                // Resetting the pull state outside onSuccess means it does not depend on the
                // response being parsed or on the success flag being set.
                mRecycle.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public boolean onLoadMore() {
        // No paging is requested, so this returns false without starting a request.
        return false;
    }
}
