/*
 * Presents the user's collected entries for serviceType 2 as a refreshable list of HouseListEntity
 * rows drawn by CollectHouseListHolder. It shares the activity_house_list layout with
 * CollectKuHouseListActivity and CollectPuHouseListActivity, hides that layout's lin_se block and
 * sets its own empty-state text. getData loads everything in one request. A success with items
 * fills the adapter and hides the hint, and a success with no items gives the adapter an empty
 * list and shows the hint. Pulling calls onRefresh, which reruns getData.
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
import com.jalvenix.app.ui.holder.CollectHouseListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CollectHouseListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener {

    private XRecyclerView mRecycle;
    /**
     * This view is only fetched so it can be hidden, because the shared layout's lin_se block is
     * not shown on this screen.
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
        mRecycle.getAdapter().bindHolder(new CollectHouseListHolder());
        mLinSe = findViewById(R.id.lin_se);
        mLinSe.setVisibility(View.GONE);
        mIvNoData.setText("提示\n暂无住房收藏信息");
    }


    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.service-app.example:947/collection/list");
        // The value 2 is what sets this request apart from the Ku and Pu screens, which parse the
        // same HouseListEntity type from the same URL.
        params.addBodyParameter("serviceType", "2");
        params.addHeader("lon", SharedCacheUtils.get(this, "LON", ""));
        params.addHeader("lat", SharedCacheUtils.get(this, "LAT", ""));
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The anonymous TypeToken carries the nested generic type to Gson. Without it, the
                // list elements would not be built as HouseListEntity.
                ResultData<List<HouseListEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<HouseListEntity>>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    // A size of zero counts as empty: an empty array and a missing data field both
                    // go to the else branch.
                    if (data.getData() != null && data.getData().size() > 0) {
                        mIvNoData.setVisibility(View.GONE);
                        mRecycle.getAdapter().setData(0, data.getData());
                    } else {
                        //刷新无数据
                        mRecycle.getAdapter().setData(0, new ArrayList());
                        // The empty-state text is shown only in the success-without-items case,
                        // and a failed or unparseable response leaves it as it was.
                        mIvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {
                // Placing this in onFinished keeps the pull-complete reset separate from whether
                // onSuccess parsed the response or saw a false success flag.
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
        // The whole list comes back from one request with no page parameter, so load-more does
        // nothing and returns false.
        return false;
    }
}
