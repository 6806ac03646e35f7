/*
 * Lists the user's collected entries for serviceType 0 as PeopleListEntity rows drawn by
 * CollectPeopleListHolder, with pull-to-refresh. Unlike the other collection screens, it uses
 * activity_service_list, finds its recycler under the id mRecycle, and shows or hides the whole
 * lin_no block for the empty state. getData fetches the full list in one request, and onRefresh
 * repeats it. The pull state is reset when the request finishes.
 */
package com.jalvenix.app.ui.activity.user.collect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.PeopleListEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CollectPeopleListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CollectPeopleListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener {
    /**
     * This is the block whose visibility switches the empty state on and off, and the success
     * callback is the only place that changes it.
     */
    private LinearLayout linNo;
    /**
     * This view only receives the hint text once, in initViews, and its visibility follows the
     * lin_no block rather than being set directly.
     */
    private TextView mTvNoInfo;

    private XRecyclerView mRecycle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_list;
    }

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        linNo = findViewById(R.id.lin_no);

        mRecycle.setOnPullLoadMoreListener(this);
        mRecycle.getAdapter().bindHolder(new CollectPeopleListHolder());
        mTvNoInfo = findViewById(R.id.tv_no_info);
        mTvNoInfo.setText("提示\n暂无收藏的找人服务信息");
    }


    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.service-app.example:947/collection/list");
        // serviceType 0 selects this screen's list. The other collection screens send 1 through 5
        // to the same URL.
        params.addBodyParameter("serviceType", "0");
        params.addHeader("lon", SharedCacheUtils.get(this, "LON", ""));
        params.addHeader("lat", SharedCacheUtils.get(this, "LAT", ""));
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The TypeToken keeps ResultData<List<PeopleListEntity>> intact at runtime, and
                // fromJson returns null for an empty body, which the next line handles.
                ResultData<List<PeopleListEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<PeopleListEntity>>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // When the list has items, the empty-state block is hidden before the rows
                        // are handed over. With no items, the adapter gets an empty list and the
                        // block is shown.
                        linNo.setVisibility(View.GONE);
                        mRecycle.getAdapter().setData(0, data.getData());
                    } else {
                        //刷新无数据
                        mRecycle.getAdapter().setData(0, new ArrayList());
                        linNo.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {
                // Because this reset lives in onFinished, it does not depend on parsing or on the
                // success flag checked in onSuccess.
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
        // No page parameter is sent, so this returns false without loading anything.
        return false;
    }
}
