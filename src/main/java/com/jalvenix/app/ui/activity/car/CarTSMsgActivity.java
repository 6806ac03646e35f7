/*
 * Read-only list of complaint messages for one lease car. initViews fills the header from the
 * intent's "id", "name" and "num" extras and hides the look button. getData makes a single request
 * that asks for everything in one page. When the response is a success with data, it hands the
 * result to TouSuMsgAdapter.
 */
package com.jalvenix.app.ui.activity.car;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TouSuResultEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.TouSuMsgAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CarTSMsgActivity extends BaseActivity {

    private TextView mTvName, mTvTouSu;
    private RecyclerView mMrecycle;
    private TextView mBtLook;
    private String  itemId,name,num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tousu_result;
    }

    @Override
    public void initViews() {
        mTvName = findViewById(R.id.tv_name);
        mTvTouSu = findViewById(R.id.tv_tou_su);
        mMrecycle = findViewById(R.id.mRecycle);
        mBtLook = findViewById(R.id.bt_look);
        mBtLook.setVisibility(View.GONE);
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // num is shown exactly as the caller passed it, inside the complaint-count text. No
        // counting happens on this screen.
        num = getIntent().getStringExtra("num");
        mTvName.setText("服务者："+name);
        mTvTouSu.setText("累计被投诉："+num+"次");

    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("leaseCarId", itemId);
        params.put("houseType", "1");
        params.put("page", "1");
        // Page 1 with a limit of 9999 fetches up to 9999 records in one call, so this screen has
        // no paging or load-more.
        params.put("limit", "9999");
        XHttpUtils.get(this, "https://api.service.example:947/client/leaseCarMessage/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<List<TouSuResultEntity>> entity = gson.fromJson(result, new TypeToken<ResultData<List<TouSuResultEntity>>>() {
                }.getType());
                if (entity != null) {
                    if (entity.isSuccess()) {
                        if (entity.getData() != null) {
                            // An empty list, an unsuccessful result or a failed request leaves the
                            // RecyclerView without an adapter, so it stays blank. No message is
                            // shown in that case.
                            if (entity.getData().size() > 0) {
                                mMrecycle.setAdapter(new TouSuMsgAdapter(entity.getData()));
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

            }
        });
    }
}
