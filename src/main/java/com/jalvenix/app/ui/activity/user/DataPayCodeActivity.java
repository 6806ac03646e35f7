/*
 * Shows a paged list of records from one of twelve server queries, chosen by the "po" string
 * extra. initViews sets up the recycler, its row holder (which also receives po) and the pull
 * listener. getData maps po to an endpoint and an optional type, and query fetches one page of 20
 * rows. The page and totalPage fields are shared by the refresh and load-more callbacks and the
 * network callback: refresh resets page to 1, load-more advances it, and a failed request steps it
 * back.
 */
package com.jalvenix.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.RecodeQueryBean;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.DataPayCodeHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DataPayCodeActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener {

    private XRecyclerView mRecycle;
    /**
     * Read once in initViews, it picks both the row holder and, in getData, the endpoint; a
     * non-null value outside "0" to "11" sends no request.
     */
    private String po;
    private TextView mTvNoData;
    /**
     * 1-based page that the next request asks for; only page 1 replaces the list, and later pages
     * are added to it.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so onLoadMore
     * returns false before then.
     */
    private int totalPage = 0;

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        setTitle(getIntent().getStringExtra("title"));
        po = getIntent().getStringExtra("po");
        mTvNoData = findViewById(R.id.tv_no_data);
        mRecycle.getAdapter().bindHolder(new DataPayCodeHolder(po));
        mRecycle.setOnPullLoadMoreListener(this);
    }

    @Override
    public void getData() {
        // Cases "0" to "3" query without a type; "4" to "11" share one endpoint and differ only in
        // the type sent, e.g. "8" sends type "1" and "4" sends "2".
        switch (po){
            case "0":
                query("https://api.service.example:947/zcggRecord/queryForPage","");
                break;
            case "1":
                query("https://api.service.example:947/dpggRecord/queryForPage","");
                break;
            case "2":
                query("https://api.service.example:947/mtggRecord/queryForPage","");
                break;
            case "3":
                query("https://api.service.example:947/carIiiegalInfo/queryForPage","");
                break;
            case "4":
                query("https://api.service.example:947/memberRecord/queryForSucess","2");
                break;
            case "5":
                query("https://api.service.example:947/memberRecord/queryForSucess","3");
                break;
            case "6":
                query("https://api.service.example:947/memberRecord/queryForSucess","4");
                break;
            case "7":
                query("https://api.service.example:947/memberRecord/queryForSucess","5");
                break;
            case "8":
                query("https://api.service.example:947/memberRecord/queryForSucess","1");
                break;
            case "9":
                query("https://api.service.example:947/memberRecord/queryForSucess","6");
                break;
            case "10":
                query("https://api.service.example:947/memberRecord/queryForSucess","7");
                break;
            case "11":
                query("https://api.service.example:947/memberRecord/queryForSucess","8");
                break;
        }
    }
    private void query(String url,String type){
        HttpParams params = new HttpParams();
        params.put("page",""+page);
        params.put("limit","20");
        // An empty type, as passed for cases "0" to "3", leaves the type parameter out of the
        // request.
        if(!TextUtils.isEmpty(type)){
            params.put("type",type);
        }
        XHttpUtils.get(this, url, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                ResultData<List<RecodeQueryBean>> data = gson.fromJson(res, new TypeToken<ResultData<List<RecodeQueryBean>>>() {}.getType());
                if (data != null && data.isSuccess()) {
                    // Refreshed on every success so onLoadMore compares against the latest count.
                    totalPage = StrUtils.getAllPageCount(data.getCount());
                    if(data.getData() != null && data.getData().size() > 0){
                        mTvNoData.setVisibility(View.GONE);
                        // Page 1 replaces the adapter contents so a pull-to-refresh drops stale
                        // rows; later pages are added instead.
                        if(page == 1){
                            mRecycle.getAdapter().setData(0, data.getData());
                        }else{
                            mRecycle.getAdapter().addDataAll(0, data.getData());
                        }
                    }else if(page == 1){
                        // Reached only when the first page comes back empty: the list is cleared
                        // and the no-data text shown, while an empty later page changes nothing.
                        mRecycle.getAdapter().setData(0, new ArrayList<>());
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                // Undoes the increment made in onLoadMore so the same page is asked for next time;
                // page never goes below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success and failure alike, so the refresh or load-more indicator
                // always stops.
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
        page = 1;
        getData();
    }

    @Override
    public boolean onLoadMore() {
        // Example: with totalPage 3 and page 2, page becomes 3 and is fetched; at page 3 the
        // method returns false and sends no request.
        if (page < totalPage) {
            page++;
            getData();
            return true;
        }
        return false;
    }
}
