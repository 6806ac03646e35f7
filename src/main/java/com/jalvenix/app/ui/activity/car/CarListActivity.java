/*
 * Paged list of lease cars (with driver) for the itemId given in the intent. getData requests one
 * page of 20, adding the cached region codes when a location was chosen, and sends the cached
 * lon/lat as headers. The fields page and totalPage are shared between the request callback and
 * the refresh and load-more handlers. onRefresh resets page to 1, and onLoadMore advances it only
 * while below totalPage. The callback replaces or appends rows and steps page back when no answer
 * arrived. A TouSuResonEntity arriving on EventBus reloads page 1. This relies on the registration
 * in initViews, which onDestroy undoes.
 */
package com.jalvenix.app.ui.activity.car;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarListEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarListHolder;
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

public class CarListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener, View.OnClickListener {

    private XRecyclerView mRecycle;
    /**
     * page is 1-based. totalPage stays 0 until the first successful response, so onLoadMore
     * returns false before then.
     */
    private int page = 1;
    private int totalPage = 0;
    private String itemId, title;
    private TextView mIvNoData, mBtRight;
    /**
     * position is read from the intent and passed with title to CarListHolder, which renders each
     * row.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.recycler_info);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        position = getIntent().getIntExtra("position", 0);
        setTitle(title + "出租(带司机)");
        mIvNoData = findViewById(R.id.tv_no_info);
        mRecycle.setOnPullLoadMoreListener(this);
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("帮助");
        mBtRight.setOnClickListener(this);
        mRecycle.getAdapter().bindHolder(new CarListHolder(title, position));
        // Registration is paired with the unregister in onDestroy. Without it, onEvent would never
        // be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.service.example:947/app/leaseCar/list");
        params.addBodyParameter("itemId", itemId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", "20");

        // Region codes are added only when IS_CHOICE_LOCATION is exactly "1". Any other value
        // sends the request with no province, city or area parameters.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(this, "IS_CHOICE_LOCATION", ""))) {
            if (TextUtils.equals("1", SharedCacheUtils.get(this, "IS_CHOICE_LOCATION", ""))) {
                params.addBodyParameter("provinceCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "SHENG_CHOICE", "")));
                params.addBodyParameter("cityCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "CITY_CHOICE", "")));
                params.addBodyParameter("areaCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(this, "AREA_CHOICE", "")));
            }
        }
        // Both headers are always sent, as empty strings when no coordinates are cached.
        params.addHeader("lon", SharedCacheUtils.get(this, "LON", ""));
        params.addHeader("lat", SharedCacheUtils.get(this, "LAT", ""));

        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            // This overload reports a failed request through onFinished alone.
            private boolean answered;

            @Override
            public void onSuccess(String result) {
                // Set before parsing, so onFinished can tell that a response body arrived even if
                // parsing or the success check then drops it.
                answered = true;
                Gson gson = new Gson();
                ResultData<List<CarListEntity>> entity = gson.fromJson(result, new TypeToken<ResultData<List<CarListEntity>>>() {
                }.getType());
                if (entity != null) {
                    if (entity.isSuccess()) {
                        // totalPage is refreshed on every successful page, so the load-more limit
                        // follows the latest count from the server.
                        totalPage = StrUtils.getAllPageCount(entity.getCount());
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            mIvNoData.setVisibility(View.GONE);
                            // Page 1 replaces the rows and later pages append. Because of this, a
                            // refresh never duplicates rows.
                            if (page == 1) {
                                mRecycle.getAdapter().setData(0, entity.getData());
                            } else {
                                mRecycle.getAdapter().addDataAll(0, entity.getData());
                            }
                        } else {
                            // An empty first page clears the list and shows the no-data text. An
                            // empty later page leaves the rows already loaded.
                            if (page == 1) {
                                mRecycle.getAdapter().setData(0, new ArrayList<>());
                                mIvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onFinished() {
                // For example, load-more moves page from 2 to 3, and the request fails. page
                // returns to 2, so the next load-more asks for 3 again. Page 1 is never
                // decremented.
                if (!answered && page > 1) {
                    page -= 1;
                }
                // This runs after every request, whatever its outcome, so the pull or load-more
                // indicator always stops.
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
        // For example, with totalPage 3, successive calls request pages 2 and 3. After that the
        // method returns false without a request.
        if (page < totalPage) {
            page += 1;
            getData();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // bt_search reloads whatever page is current without resetting it to 1.
        if (v.getId() == R.id.bt_search) {
            getData();
        } else if (v.getId() == R.id.bt_right) {
            DialogUtils.showSureDialog(this, getString(R.string.help), getString(R.string.help_car), getString(R.string.good), "", "1", (dialog, s) -> {
            });
        }
    }

    // UI线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity userEvent) {
        // page is reset first so the reload replaces the list instead of appending to it.
        if (userEvent != null) {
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
