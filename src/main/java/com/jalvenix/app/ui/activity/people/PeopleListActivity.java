/*
 * Shows a paged list of service providers for the item passed in the "itemId" extra, loaded from
 * the server 20 rows at a time. The page and totalPage fields are the shared state. onRefresh and
 * onEvent reset page to 1, onLoadMore raises it only while it is below totalPage, and getData
 * sends the current page and writes totalPage back from each response. Page 1 replaces the
 * adapter's rows and later pages append to them. An empty first page shows the lin_no placeholder.
 * EventBus registration happens in initViews and is undone in onDestroy.
 */
package com.jalvenix.app.ui.activity.people;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.PeopleListEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.PeopleListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class PeopleListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener, View.OnClickListener {
    private String itemId;
    /**
     * One-based page number sent with each request; the callback also reads it to choose between
     * replacing and appending rows.
     */
    private int page = 1;
    /**
     * Stays 0 until the first successful response, so onLoadMore refuses to load (1 < 0 is false)
     * before any data has arrived.
     */
    private int totalPage = 0;

    private XRecyclerView mRecycle;

    private LinearLayout linNo;
    private TextView mBtRight;
    private String title;

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(PeopleListActivity.this));

        // Sent as the item filter on every request; it is null when the extra is absent.
        itemId = getIntent().getStringExtra("itemId");

        title = getIntent().getStringExtra("title");
        setTitle(title);
        linNo = findViewById(R.id.lin_no);
        mRecycle.setOnPullLoadMoreListener(this);
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("帮助");
        mBtRight.setOnClickListener(this);
        // The holder must be bound before any setData call so the adapter can build rows.
        mRecycle.getAdapter().bindHolder(new PeopleListHolder());
        // Registration lets onEvent trigger reloads while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.homeservice.example:947/app/service/list");
        params.addBodyParameter("itemId", itemId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", "20");
        // Region codes go out only when the cached IS_CHOICE_LOCATION flag is exactly "1".
        // Otherwise the request carries no region fields, only the lon and lat headers.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(PeopleListActivity.this, "IS_CHOICE_LOCATION", "")) && TextUtils.equals("1", SharedCacheUtils.get(PeopleListActivity.this, "IS_CHOICE_LOCATION", ""))) {
            params.addBodyParameter("provinceCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(PeopleListActivity.this, "SHENG_CHOICE", "")));
            params.addBodyParameter("cityCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(PeopleListActivity.this, "CITY_CHOICE", "")));
            params.addBodyParameter("areaCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(PeopleListActivity.this, "AREA_CHOICE", "")));
        }
        // Coordinates are always sent as headers, as empty strings when nothing is cached.
        params.addHeader("lon", SharedCacheUtils.get(PeopleListActivity.this, "LON", ""));
        params.addHeader("lat", SharedCacheUtils.get(PeopleListActivity.this, "LAT", ""));
        XHttpUtils.get(PeopleListActivity.this, params, DialogUtils.showLoadDialog(PeopleListActivity.this, ""), new XHttpResultCallBack() {
            // This overload reports a failed request through onFinished alone.
            private boolean answered;

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSuccess(String result) {
                // Set only when a response reaches onSuccess, so onFinished can tell whether a
                // load-more produced an answer. Each getData call creates a new callback, so the
                // flag starts false for every request.
                answered = true;
                ResultData<List<PeopleListEntity>> resultData = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<PeopleListEntity>>>() {
                        }.getType());
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        // Recomputed on every successful response, so later load-more checks use
                        // the newest total.
                        totalPage = StrUtils.getAllPageCount(resultData.getCount());
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            linNo.setVisibility(View.GONE);
                            // For example, a refresh with page=1 sets the first 20 rows, and a
                            // load-more with page=2 appends the next 20.
                            if (page == 1) {
                                mRecycle.getAdapter().setData(0, resultData.getData());
                            } else {
                                mRecycle.getAdapter().addDataAll(0, resultData.getData());
                            }
                        } else {
                            // An empty result for a page after the first leaves the existing rows
                            // and the hidden placeholder as they are.
                            if (page == 1) {
                                mRecycle.getAdapter().setData(0, new ArrayList<>());
                                linNo.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // Rolls back a load-more that got no answer so the same page is asked for again.
                // For example, if page 3 fails, page returns to 2 and the next onLoadMore requests
                // 3 again. Page 1 is never decremented.
                if (!answered && page > 1) {
                    page--;
                }
                // Called on every outcome so the pull or load-more indicator always stops.
                mRecycle.setPullLoadMoreCompleted();
            }
        });

    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public boolean onLoadMore() {
        // Returns whether a request was started. For example, with totalPage=3 and page=3 it
        // returns false and nothing is sent.
        if (page < totalPage) {
            page++;
            getData();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_search) {
            getData();
        } else if (view.getId() == R.id.bt_right) {
            // Shows the help text in a dialog whose click callback does nothing.
            DialogUtils.showSureDialog(PeopleListActivity.this, getString(R.string.help),
                    getString(R.string.help_people_two), getString(R.string.good), "", "1",
                    ((position, tag) ->
                    {

                    }));
        }
    }

    /**
     * Runs on the main thread because it touches views. Any non-null TouSuResonEntity reloads the
     * list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity sureEntity) {
        if (sureEntity != null) {
            page = 1;
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_list;
    }
}
