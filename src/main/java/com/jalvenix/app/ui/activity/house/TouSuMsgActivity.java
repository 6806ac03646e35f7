/*
 * Read-only list screen for one provider named in the extras. initViews copies the id, name and
 * count extras into fields and fills the header, and getData fetches the records for that id from
 * the leaseHouseMessage list endpoint and hands them to TouSuMsgAdapter. The screen reuses the
 * layout of TouSuResultActivity, which opens it, but hides that layout's look button, because this
 * screen is where that button leads. getData reads itemId, so it relies on initViews having run
 * first.
 */
package com.jalvenix.app.ui.activity.house;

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

public class TouSuMsgActivity extends BaseActivity {

    private String itemId;
    private String name;
    private String num;

    private TextView mTvName;
    private TextView mTvTouSu;
    private RecyclerView mMrecycle;
    private TextView mBtLook;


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
        num = getIntent().getStringExtra("num");
        mTvName.setText("服务者："+name);
        mTvTouSu.setText("累计被投诉："+num+"次");

    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("leaseHouseId", itemId);
        // Page 1 with a limit of 9999 asks for all records in a single page, and no further pages
        // are ever requested.
        params.put("page", "1");
        params.put("limit", "9999");
        // houseType here is 1, while TouSuResultActivity sends 3 to a different endpoint.
        params.put("houseType", "1");
        XHttpUtils.get(this, "https://api.service-backend.example:947/client/leaseHouseMessage/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<TouSuResultEntity>> data = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<TouSuResultEntity>>>() {
                        }.getType());
                // A null, unsuccessful or empty response leaves the RecyclerView without an
                // adapter, so the list stays blank, and onFailed adds no message either.
                if (null != data && data.isSuccess() && null != data.getData() && data.getData().size() > 0) {
                    mMrecycle.setAdapter(new TouSuMsgAdapter(data.getData()));
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tousu_result;
    }
}
