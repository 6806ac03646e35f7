/*
 * Shows the user's collected entries for serviceType 1 as a pull-to-refresh list of CarListEntity
 * rows. initViews wires up the recycler, its row holder and the empty-state text, and registers
 * this activity as the pull listener. getData requests the whole collection list in one call and
 * then either fills the adapter or shows the hint. A pull calls onRefresh, which repeats getData,
 * and the pull state is reset when the request finishes.
 */
package com.jalvenix.app.ui.activity.user.collect;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarListEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CollectCarListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CollectCarListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener {

    private XRecyclerView mRecycle;
    private TextView mIvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.recycler_info);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mIvNoData = findViewById(R.id.tv_no_info);

        mRecycle.setOnPullLoadMoreListener(this);
        mRecycle.getAdapter().bindHolder(new CollectCarListHolder());
        mIvNoData.setText("提示\n暂无收藏的车辆出租信息");
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.service-app.example:947/collection/list");
        // serviceType picks which collection list the server returns. The list screens in this
        // package send 0 through 5, one value each, to the same URL.
        params.addBodyParameter("serviceType", "1");
        // The location cached under LON and LAT is sent as headers, and an empty string is used
        // when nothing is cached.
        params.addHeader("lon", SharedCacheUtils.get(this, "LON", ""));
        params.addHeader("lat", SharedCacheUtils.get(this, "LAT", ""));
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic
                // ResultData<List<CarListEntity>> type despite erasure. fromJson returns null for
                // an empty body, which the next check handles, and throws on malformed JSON, which
                // this method does not catch.
                ResultData<List<CarListEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<CarListEntity>>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        mIvNoData.setVisibility(View.GONE);
                        mRecycle.getAdapter().setData(0, data.getData());
                    } else {
                        // An empty or missing list is still passed to the adapter, as an empty
                        // list, before the hint is shown. When isSuccess is false, neither branch
                        // runs and the screen stays as it was.
                        mRecycle.getAdapter().setData(0, new ArrayList());
                        mIvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {
                // Resetting here rather than in onSuccess means the pull indicator does not depend
                // on the parse or on the success flag.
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
        // No page parameter is ever sent, so this makes no request and returns false.
        return false;
    }
}
