/*
 * Shows the list of driver-recruitment entries fetched from the server and reloads it on
 * pull-to-refresh or when another screen posts a DriverBaseBean or ReleaseEntity on EventBus.
 * getData sends a GET request; its callback parses the JSON with Gson, puts the rows into the
 * adapter, and shows the empty-state layout when there are none. The right-hand button opens
 * DiverTypeActivity. The EventBus registration made in initViews is undone in onDestroy.
 */
package com.jalvenix.app.ui.activity.user.release;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.DriverBaseBean;
import com.jalvenix.app.entity.ReleaseEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.ReleaseListHolder;
import com.jalvenix.app.utils.DialogUtils;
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

public class DiverListActivity extends BaseActivity implements View.OnClickListener, XRefreshLayout.PullLoadMoreListener {
    private TextView mBtRight;

    private XRecyclerView mMrecycle;
    private LinearLayout mLinNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_list;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mMrecycle = findViewById(R.id.mRecycle);
        mLinNo = findViewById(R.id.lin_no);

        mBtRight.setText("添加");
        mBtRight.setOnClickListener(this);
        mMrecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // Each entry in the adapter's data is rendered through ReleaseListHolder.
        mMrecycle.getAdapter().bindHolder(new ReleaseListHolder());
        // Without this registration neither onEvent method runs; onDestroy unregisters it so the
        // bus does not keep the destroyed activity.
        EventBus.getDefault().register(this);

        // A pull gesture calls onRefresh, which simply repeats getData.
        mMrecycle.setOnPullLoadMoreListener(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();

        // No query parameters are sent; the loading dialog comes from DialogUtils and is handed to
        // the request helper.
        XHttpUtils.get(this, "https://api.app.example:947/driverRecruit/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds
                // ReleaseEntity objects rather than raw maps.
                ResultData<List<ReleaseEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<ReleaseEntity>>>() {
                }.getType());
                if (data != null) {
                    if (data.isSuccess()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            mLinNo.setVisibility(View.GONE);
                            mMrecycle.getAdapter().setData(0, data.getData());
                        } else {
                            // Setting an empty list clears rows from an earlier load, so a refresh
                            // that returns nothing does not leave stale entries under the empty
                            // view.
                            mMrecycle.getAdapter().setData(0, new ArrayList<ReleaseEntity>());
                            mLinNo.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // This branch handles a body that Gson parsed to null; a response with
                    // isSuccess false changes nothing on screen.
                    mMrecycle.getAdapter().setData(0, new ArrayList<ReleaseEntity>());
                    mLinNo.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFinished() {
                // Ends the refresh indicator after the request, whatever the outcome of onSuccess.
                mMrecycle.setPullLoadMoreCompleted();
            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        IntentUtil.redirectToNextActivity(this, DiverTypeActivity.class);
    }

    /**
     * A DriverBaseBean posted on the bus triggers a full reload, delivered on the main thread so
     * the adapter and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DriverBaseBean event) {
        if (event != null) {
            getData();
        }
    }

    /**
     * A ReleaseEntity posted on the bus also triggers a full reload; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReleaseEntity event) {
        if (event != null) {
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
        // There is no paging: load-more fetches nothing and returns false.
        return false;
    }
}
