/*
 * Shows a pull-to-refresh list of contact entries fetched with contactType "1", each row bound by
 * a MsgTellCodeHolder built with "1". getData requests the list behind a loading dialog, replaces
 * the adapter contents and toggles the no-data text. onRefresh simply repeats that request, and
 * onLoadMore returns false, so there is no paging.
 */
package com.jalvenix.app.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.MsgTellCodeEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.MsgTellCodeHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MsgCodeActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener {
    private XRecyclerView mRecycle;
    private TextView mTvNoData;

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(MsgCodeActivity.this));
        // The row holder is bound once here; getData only replaces the data it renders.
        mRecycle.getAdapter().bindHolder(new MsgTellCodeHolder("1"));
        mTvNoData = findViewById(R.id.tv_no_data);
        mRecycle.setOnPullLoadMoreListener(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("contactType", "1");
        XHttpUtils.get(MsgCodeActivity.this, "https://api.service.example:947/client/contact/list", params, DialogUtils.showLoadDialog(MsgCodeActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<MsgTellCodeEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<MsgTellCodeEntity>>>() {
                }.getType());
                // A non-success answer, an empty list, a null body and a failed request all end
                // the same way: the adapter gets an empty list and the no-data text is shown, so
                // rows from an earlier load do not remain.
                if (data != null && data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        mRecycle.getAdapter().setData(0, data.getData());
                        mTvNoData.setVisibility(View.GONE);
                    } else {
                        mTvNoData.setVisibility(View.VISIBLE);
                        mRecycle.getAdapter().setData(0, new ArrayList<>());
                    }
                } else {
                    mTvNoData.setVisibility(View.VISIBLE);
                    mRecycle.getAdapter().setData(0, new ArrayList<>());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                mTvNoData.setVisibility(View.VISIBLE);
                mRecycle.getAdapter().setData(0, new ArrayList<>());
            }

            @Override
            public void onFinished() {
                // Stopping the pull-to-refresh indicator sits here, in onFinished, rather than in
                // the success and failure branches.
                mRecycle.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * The whole list arrives in one request, so load-more does nothing beyond returning false.
     */
    @Override
    public boolean onLoadMore() {
        return false;
    }
}
