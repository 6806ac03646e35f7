/*
 * Lists the user's published service records and reloads them on pull-to-refresh or whenever a
 * ProjectListEntity is posted on the default EventBus, as the edit screen does after pausing or
 * deleting. getData fetches the whole list in one request, swaps between the list and an
 * empty-state layout, and ends the refresh indicator in onFinished. The add button runs the expiry
 * check first and opens AddPeopleTypeActivity only when that check returns a non-empty second
 * value.
 */
package com.jalvenix.app.ui.activity.user.release.people;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.ProjectListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SerPeopleListActivity extends BaseActivity implements View.OnClickListener, XRefreshLayout.PullLoadMoreListener {
    private TextView mBtRight;
    private XRecyclerView mMrecycle;
    private LinearLayout mLin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_project_list;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("添加");
        mBtRight.setOnClickListener(this);
        mMrecycle = findViewById(R.id.mRecycle);
        mLin = findViewById(R.id.lin);
        mMrecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mMrecycle.getAdapter().bindHolder(new ProjectListHolder());
        // Paired with unregister in onDestroy so onEvent can trigger reloads while this screen
        // exists.
        EventBus.getDefault().register(this);
        mMrecycle.setOnPullLoadMoreListener(this);
    }

    @Override
    public void getData() {
        // No parameters are sent, so each call replaces the full list rather than fetching a page.
        XHttpUtils.get(this, "https://api.service.example:947/serviceInfo/list", new HttpParams(), DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<ProjectListEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<ProjectListEntity>>>() {
                }.getType());
                if (resultData != null) {
                    // A response that is not a success changes neither the rows nor the
                    // placeholder.
                    if (resultData.isSuccess()) {
                        // Null or empty data shows the placeholder and clears the adapter's rows.
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            mLin.setVisibility(View.GONE);
                            mMrecycle.getAdapter().setData(0, resultData.getData());
                        } else {
                            mLin.setVisibility(View.VISIBLE);
                            mMrecycle.getAdapter().setData(0, new ArrayList<ProjectListEntity>());
                        }
                    }
                } else {
                    // A response that parses to null shows the placeholder but keeps any rows
                    // already loaded.
                    mLin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int status, String msg) {

            }

            @Override
            public void onFinished() {
                mMrecycle.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_right) {
            FactoryUtils.getExpireState(SerPeopleListActivity.this, (s, s1) -> {
                // This check uses the callback's second argument, whereas the edit screen's pause
                // button checks the first.
                if (!TextUtils.isEmpty(s1)) {
                    IntentUtil.redirectToNextActivity(SerPeopleListActivity.this, AddPeopleTypeActivity.class);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectListEntity listEntity) {
        if (listEntity != null) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }
}
