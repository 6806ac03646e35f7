/*
 * Shows a paged list of driver recruitment entries for one item, filtered by an optional keyword
 * and a stored region choice. page and totalPage are shared between getData and the refresh,
 * load-more, search and event handlers: each handler sets page first and then calls getData. The
 * getData callback replaces the list on page 1, appends on later pages, and rolls page back when a
 * load-more request gets no answer. The activity listens on EventBus for TouSuResonEntity and
 * reloads page 1 when one arrives.
 */
package com.jalvenix.app.ui.activity.driver;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.DriverListEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.DriverListHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XAppUtil;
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

public class DriverListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener, View.OnClickListener {
    private XRecyclerView mRecycle;
    /**
     * totalPage starts at 0, so onLoadMore refuses to load until a successful response has set it.
     */
    private int page = 1, totalPage = 0;
    private TextView mIvNoData;
    private String itemId;
    private String title;
    private String po;
    private TextView mBtRight;
    private EditText mEtSearch;
    private TextView mBtSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_list;
    }

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.recycler_info);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        po = getIntent().getStringExtra("po");
        setTitle(title + "招聘");
        mIvNoData = findViewById(R.id.tv_no_info);
        mRecycle.setOnPullLoadMoreListener(this);
        mBtRight = findViewById(R.id.bt_right);
        mEtSearch = findViewById(R.id.et_search);
        mBtSearch = findViewById(R.id.bt_search);
        mBtRight.setText("举报");
        mBtRight.setOnClickListener(this);
        mBtSearch.setOnClickListener(this);
        mRecycle.getAdapter().bindHolder(new DriverListHolder(po));
        EventBus.getDefault().register(this);
    }


    @Override
    public void getData() {
        RequestParams entity = new RequestParams("https://api.app.example:947/app/driverRecruit/list");
        entity.addBodyParameter("itemId", itemId);
        entity.addBodyParameter("page", page);
        // The keyword is read from the field at request time, so refresh and load-more reuse
        // whatever text is currently typed, and an empty field sends no keyWord.
        if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
            entity.addBodyParameter("keyWord", mEtSearch.getText().toString());
        }
        entity.addBodyParameter("limit", "20");
        // Region codes are sent only when IS_CHOICE_LOCATION is exactly "1"; otherwise the request
        // carries no region filter.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(this, "IS_CHOICE_LOCATION", ""))
                && TextUtils.equals("1", SharedCacheUtils.get(this, "IS_CHOICE_LOCATION", ""))) {
            entity.addBodyParameter("provinceCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "SHENG_CHOICE", "")));
            entity.addBodyParameter("cityCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "CITY_CHOICE", "")));
            entity.addBodyParameter("areaCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "AREA_CHOICE", "")));
        }
        // Longitude and latitude always go as headers, as empty strings when nothing is cached.
        entity.addHeader("lon", SharedCacheUtils.get(this, "LON", ""));
        entity.addHeader("lat", SharedCacheUtils.get(this, "LAT", ""));
        XHttpUtils.get(DriverListActivity.this, entity, DialogUtils.showLoadDialog(DriverListActivity.this, ""), new XHttpResultCallBack() {
            // This overload reports a failed request through onFinished alone.
            private boolean answered;

            @Override
            public void onSuccess(String result) {
                answered = true;
                ResultData<List<DriverListEntity>> resultData = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<DriverListEntity>>>() {
                        }.getType());
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        // totalPage is recomputed from the reported count on every successful
                        // response, so a shrinking result set also lowers the load-more limit.
                        totalPage = StrUtils.getAllPageCount(resultData.getCount());
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            mIvNoData.setVisibility(View.GONE);
                            if (page == 1) {
                                mRecycle.getAdapter().setData(0, resultData.getData());
                            } else {
                                mRecycle.getAdapter().addDataAll(0, resultData.getData());
                            }
                        } else {
                            // An empty later page leaves the loaded rows and the no-data label as
                            // they are; only an empty first page clears the list and shows the
                            // label.
                            if (page == 1) {
                                mRecycle.getAdapter().setData(0, new ArrayList<>());
                                mIvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // answered is still false only when onSuccess never ran; stepping page back lets
                // the next load-more ask for the same page again. Example: loading page 3 fails,
                // page returns to 2, and the next onLoadMore requests 3 once more. A response that
                // arrived but was not a success counts as answered and keeps page.
                if (!answered && page > 1) {
                    page -= 1;
                }
                // This runs for every outcome, so the refresh or load-more indicator stops even
                // when the request failed.
                mRecycle.setPullLoadMoreCompleted();
            }

            @Override
            public void onFailed(int code, String ex) {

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
        // Example: with totalPage 4, pages 2 to 4 are requested one at a time, and the call made
        // at page 4 returns false, telling the list there is nothing more.
        if (page < totalPage) {
            page += 1;
            getData();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed for both buttons before either action runs.
        XAppUtil.closeSoftInput(DriverListActivity.this);
        if (v.getId() == R.id.bt_right) {
            DialogUtils.showSureDialog(this, getString(R.string.ju_bao), getString(R.string.help_driver), getString(R.string.good), "", "1", (view, result) -> {

            });
        } else if (v.getId() == R.id.bt_search) {
            // Resetting to page 1 makes the search result replace the list instead of being
            // appended.
            page = 1;
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity personalEvent) {
        if (personalEvent != null) {
            // A submitted complaint reloads the list from page 1, dropping any later pages already
            // loaded.
            page = 1;
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
