/*
 * Shows a list of complaints filed against one service provider, whose id, name and complaint
 * count arrive as intent extras read in initViews. getData needs those extras to be read first,
 * because it sends itemId to fetch the complaint list and fills the RecyclerView only when the
 * response holds at least one item. Clicking the right title button either blocks a new complaint
 * or opens AddPeopleTSActivity. The look button opens PeopleTSMsgActivity, passing the same id,
 * name and count on.
 */
package com.jalvenix.app.ui.activity.people;

import android.os.Bundle;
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
import com.jalvenix.app.ui.holder.TouSuResultAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PeoTouSuResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtRight;
    private TextView mTvName, mTvTouSu;
    private RecyclerView mMrecycle;
    private TextView mBtLook;
    /**
     * All four come from the launching intent; PeopleDetailsActivity supplies num as its complaint
     * count turned into a string.
     */
    private String itemId, name, num, po;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tousu_result;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mTvName = findViewById(R.id.tv_name);
        mTvTouSu = findViewById(R.id.tv_tou_su);
        mMrecycle = findViewById(R.id.mRecycle);
        mBtLook = findViewById(R.id.bt_look);
        mBtRight.setOnClickListener(this);
        mBtLook.setOnClickListener(this);
        mBtRight.setText("我要投诉");

        mMrecycle.setLayoutManager(new LinearLayoutManager(PeoTouSuResultActivity.this));
        // These extras must be read here, before getData uses itemId and onClick uses num.
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        po = getIntent().getStringExtra("po");
        mTvName.setText("服务者：" + name);
        mTvTouSu.setText("累计被投诉：" + num + "次");
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("serviceInfoId", itemId);
        params.put("houseType", "3");
        params.put("page", "1");
        params.put("limit", "9999");
        // Asks for page 1 with a limit of 9999 so that a single request returns the whole list;
        // failures leave the list empty.
        XHttpUtils.get(PeoTouSuResultActivity.this, "https://api.service.example:947/serviceComplain/list", params, DialogUtils.showLoadDialog(PeoTouSuResultActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                ResultData<List<TouSuResultEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<TouSuResultEntity>>>() {
                }.getType());
                // An empty or unsuccessful response leaves the RecyclerView without an adapter, so
                // nothing is shown.
                if (data != null && data.isSuccess() && data.getData() != null && data.getData().size() > 0) {
                    mMrecycle.setAdapter(new TouSuResultAdapter(data.getData()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_right) {
            // This is a string comparison, not a numeric one: "3" compares greater than "0" and
            // shows the dialog, while "0" compares equal and opens the complaint form.
            if (num.compareTo("0") > 0) {
                DialogUtils.showSureDialog(PeoTouSuResultActivity.this, "提示", "您已经对这个服务者进行了投诉登记\n不能重复投诉", "确认", "", "", (dialog, position) -> {
                });
            } else {
                Bundle bundle = new Bundle();
                // The form's "num" receives the "bian" extra, which is the information number, not
                // the complaint count stored in this activity's num.
                bundle.putString("num", getIntent().getStringExtra("bian"));
                bundle.putString("name", name);
                bundle.putString("id", itemId);
                bundle.putString("phone", getIntent().getStringExtra("phone"));
                bundle.putString("po", po);

                IntentUtil.redirectToNextActivity(PeoTouSuResultActivity.this, AddPeopleTSActivity.class, bundle);
            }
        } else if (v.getId() == R.id.bt_look) {
            // Here "num" is the complaint count itself, unlike the bundle for the complaint form.
            Bundle bundle = new Bundle();
            bundle.putString("num", num);
            bundle.putString("name", name);
            bundle.putString("id", itemId);

            IntentUtil.redirectToNextActivity(PeoTouSuResultActivity.this, PeopleTSMsgActivity.class, bundle);
        }
    }
}
