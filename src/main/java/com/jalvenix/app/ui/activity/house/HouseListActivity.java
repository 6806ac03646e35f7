/*
 * Shows a paged list of rental listings for one item, where po picks house, shop or warehouse and
 * with it the endpoint and the row holder. page and totalPage are shared between getData and the
 * refresh, load-more, search and event handlers: each handler sets page and calls getData. The
 * getData callback replaces the list on page 1, appends on later pages, and steps page back when a
 * load-more request fails or is rejected. The activity reloads page 1 whenever a TouSuResonEntity
 * arrives on EventBus, as AddTouSuActivity posts after a successful complaint.
 */
package com.jalvenix.app.ui.activity.house;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.HouseListEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.HouseListHolder;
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

public class HouseListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener, View.OnClickListener {
    private XRecyclerView mRecycle;
    /**
     * totalPage defaults to 0, so load-more does nothing until a successful response has set it.
     */
    private int page = 1, totalPage;
    private TextView mIvNoData;
    private String itemId;
    private String title;
    private String po;
    private TextView mTvInfo;
    private EditText mEtSearch;
    private TextView mBtSearch;
    private TextView mBtRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_list;
    }

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.recycler_info);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        po = getIntent().getStringExtra("po");
        setTitle(title + "出租");
        mTvInfo = findViewById(R.id.tv_info);
        mEtSearch = findViewById(R.id.et_search);
        mBtSearch = findViewById(R.id.bt_search);
        mIvNoData = findViewById(R.id.tv_no_info);
        mTvInfo.setText("找" + title);
        mRecycle.setOnPullLoadMoreListener(this);
        mBtSearch.setOnClickListener(this);
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("帮助");
        mBtRight.setOnClickListener(this);
        // The row holder receives the same po that getData uses to pick the endpoint.
        mRecycle.getAdapter().bindHolder(new HouseListHolder(po));
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // po selects the listing type: 1 house, 2 shop, 3 warehouse
        String url = "";
        // po.equals needs a non-null po; any value other than "1", "2" or "3" leaves url empty.
        if (po.equals("1")) {
            url = "https://api.app.example:947/app/leaseHouse/list";
        } else if (po.equals("2")) {
            url = "https://api.app.example:947/app/leaseShop/list";
        } else if (po.equals("3")) {
            url = "https://api.app.example:947/app/leaseWarehouse/list";
        }

        RequestParams entity = new RequestParams(url);
        entity.addBodyParameter("itemId", itemId);
        entity.addBodyParameter("page", page);
        entity.addBodyParameter("limit", "20");
        // The keyword is read from the field on each request, so paging keeps the current search
        // text, and an empty field sends no keyWord.
        if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
            entity.addBodyParameter("keyWord", mEtSearch.getText().toString());
        }
        // Region codes are added only when IS_CHOICE_LOCATION is exactly "1".
        if (!TextUtils.isEmpty(SharedCacheUtils.get(this, "IS_CHOICE_LOCATION", ""))
                && TextUtils.equals("1", SharedCacheUtils.get(this, "IS_CHOICE_LOCATION", ""))) {
            entity.addBodyParameter("provinceCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "SHENG_CHOICE", "")));
            entity.addBodyParameter("cityCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "CITY_CHOICE", "")));
            entity.addBodyParameter("areaCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "AREA_CHOICE", "")));
        }
        // Longitude and latitude headers are always set, as empty strings when nothing is cached.
        entity.addHeader("lon", SharedCacheUtils.get(this, "LON", ""));
        entity.addHeader("lat", SharedCacheUtils.get(this, "LAT", ""));
        XHttpUtils.get(HouseListActivity.this, entity, DialogUtils.showLoadDialog(HouseListActivity.this, ""), new XHttpResultCallBack() {
            // This overload reports a failed request through onFinished alone.
            private boolean answered;

            @Override
            public void onSuccess(String result) {
                answered = true;
                ResultData<List<HouseListEntity>> resultData = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<HouseListEntity>>>() {
                        }.getType());
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        // totalPage is reset from the count on each successful response, which
                        // bounds later onLoadMore calls.
                        totalPage = StrUtils.getAllPageCount(resultData.getCount());
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            mIvNoData.setVisibility(View.GONE);
                            if (page == 1) {
                                mRecycle.getAdapter().setData(0, resultData.getData());
                            } else {
                                mRecycle.getAdapter().addDataAll(0, resultData.getData());
                            }
                        } else {
                            // An empty later page changes nothing on screen; only an empty first
                            // page clears the list and shows the no-data label.
                            if (page == 1) {
                                mRecycle.getAdapter().setData(0, new ArrayList<>());
                                mIvNoData.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
                // A null or unsuccessful response on a later page steps page back here; answered
                // is already true, so onFinished does not step it back a second time. Example:
                // page 2 is rejected, page returns to 1, and the next onLoadMore asks for 2 again.
                if ((resultData == null || !resultData.isSuccess()) && page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onFinished() {
                // answered stays false only when onSuccess never ran, so this rollback covers
                // requests that ended without a response.
                if (!answered && page > 1) {
                    page -= 1;
                }
                // The pull indicator is completed for every outcome, so a failed request does not
                // leave it running.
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
        // Example: with totalPage 3 and page 3 loaded, this returns false and nothing is
        // requested.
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
        // The keyboard closes on either button before its action.
        XAppUtil.closeSoftInput(HouseListActivity.this);
        if (v.getId() == R.id.bt_search) {
            // Searching restarts at page 1, so the result replaces the list.
            page = 1;
            getData();
        } else if (v.getId() == R.id.bt_right) {
            DialogUtils.showSureDialog(this, getString(R.string.help), getString(R.string.help_house), getString(R.string.good), "", "1", (view, result) -> {

            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity personalEvent) {
        if (personalEvent != null) {
            // A submitted complaint reloads from page 1, discarding any later pages loaded so far.
            page = 1;
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
