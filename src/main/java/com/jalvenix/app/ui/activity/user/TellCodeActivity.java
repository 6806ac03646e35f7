/*
 * Shows a list of contact entries that the server returns for contactType "2". getData sends the
 * request, and pull-to-refresh sends it again through onRefresh. The reply is parsed with Gson
 * into a ResultData holding a list of MsgTellCodeEntity. A non-empty list fills the adapter and
 * hides the no-data label. An empty list, an unsuccessful result or a failed request gives an
 * empty list and shows the label.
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

/**
 * The PullLoadMoreListener interface lets XRecyclerView call onRefresh and onLoadMore once this
 * activity is registered with it.
 */
public class TellCodeActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener {

    private XRecyclerView mRecycle;
    private TextView mTvNoData;

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // The holder is built with "2", the same value sent as contactType in getData.
        mRecycle.getAdapter().bindHolder(new MsgTellCodeHolder("2"));
        mTvNoData = findViewById(R.id.tv_no_data);
        // Until this registration runs, pulling the list does not reach onRefresh, so the list is
        // loaded only once.
        mRecycle.setOnPullLoadMoreListener(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("contactType", "2");
        // A loading dialog is passed with each request, so a pull-to-refresh shows it too.
        XHttpUtils.get(this, "https://api.service.example:947/client/contact/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String data) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // MsgTellCodeEntity objects instead of untyped maps.
                ResultData<List<MsgTellCodeEntity>> resultData = new Gson().fromJson(data, new TypeToken<ResultData<List<MsgTellCodeEntity>>>() {
                }.getType());
                if (resultData != null && resultData.isSuccess()) {
                    if (resultData.getData() != null && resultData.getData().size() > 0) {
                        mRecycle.getAdapter().setData(0, resultData.getData());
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
            public void onFailed(int code, String msgCode) {
                mTvNoData.setVisibility(View.VISIBLE);
                mRecycle.getAdapter().setData(0, new ArrayList<>());
            }

            @Override
            public void onFinished() {
                // Stops the refresh or load-more state on the list once the request finishes.
                mRecycle.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }
}
