/*
 * Shows the user's published house listings from the leaseHouse/release endpoint in a
 * pull-to-refresh list, with a placeholder layout when there is nothing to show. getData runs the
 * request, parses it with Gson into a ResultData of HouseListEntity and chooses between list and
 * placeholder. Pull-to-refresh and any non-null ProjectListEntity posted on EventBus run getData
 * again. The add button opens SerHouseTypeActivity, which closes itself on that same event while
 * this list reloads. The EventBus registration made in initViews is removed in onDestroy.
 */
package com.jalvenix.app.ui.activity.user.release.house;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.HouseListEntity;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.HouseFaBuListHolder;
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

public class SerHouseListActivity extends BaseActivity implements View.OnClickListener, XRefreshLayout.PullLoadMoreListener {
    private TextView mBtRight;
    private XRecyclerView mMrecycle;
    /**
     * Placeholder layout, shown whenever the list is empty or the response is null or reports
     * failure.
     */
    private LinearLayout mLin;


    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("添加");
        mBtRight.setOnClickListener(this);
        mMrecycle = findViewById(R.id.mRecycle);
        mLin = findViewById(R.id.lin);
        mMrecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mMrecycle.getAdapter().bindHolder(new HouseFaBuListHolder());
        // Must stay paired with the unregister in onDestroy, or the bus keeps this activity
        // reachable after it is destroyed.
        EventBus.getDefault().register(this);
        mMrecycle.setOnPullLoadMoreListener(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        XHttpUtils.get(this, "https://api.home-service.example:947/leaseHouse/release", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<HouseListEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<HouseListEntity>>>() {
                }.getType());
                // A null parse, which Gson returns for empty text, and an unsuccessful result are
                // handled the same way: placeholder shown and the list set to empty.
                if (data != null && data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        mLin.setVisibility(View.GONE);
                        mMrecycle.getAdapter().setData(0, data.getData());
                    } else {
                        mLin.setVisibility(View.VISIBLE);
                        // A null server list is replaced with a new empty ArrayList, so the
                        // adapter never receives null.
                        mMrecycle.getAdapter().setData(0, new ArrayList<HouseListEntity>());
                    }
                }else {
                    mLin.setVisibility(View.VISIBLE);
                    mMrecycle.getAdapter().setData(0, new ArrayList<HouseListEntity>());
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull state started by onRefresh once the request completes.
                mMrecycle.setPullLoadMoreCompleted();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_house_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_right:
                // SerHouseTypeActivity opens only when the callback's second argument is non-empty
                // text.
                FactoryUtils.getExpireState(this, (d, t) -> {
                    if (!TextUtils.isEmpty(t)){
                        IntentUtil.redirectToNextActivity(this, SerHouseTypeActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * Delivered on the main thread, so getData can touch views. Null entities are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectListEntity entity) {
        if (entity != null) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onLoadMore() {
        // No paging: the request carries no page parameters, so only a refresh reloads.
        return false;
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
