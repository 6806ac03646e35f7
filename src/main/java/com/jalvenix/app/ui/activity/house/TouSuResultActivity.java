/*
 * Shows a provider's name and running count with the list of records fetched for its id, and
 * routes the two buttons. The right button either blocks a repeat entry with a dialog or opens
 * AddTouSuActivity, and the look button opens TouSuMsgActivity. Extras received here (id, name,
 * num and po, plus bian and phone read at click time) are passed on in new bundles, and num
 * carries a different value to each target. Fields are filled in initViews and then used by
 * getData and onClick.
 */
package com.jalvenix.app.ui.activity.house;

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

public class TouSuResultActivity extends BaseActivity implements View.OnClickListener {


    private String itemId;
    private String name;
    private String num;
    private String po;

    private TextView mBtRight;
    private TextView mTvName;
    private TextView mTvTouSu;
    private RecyclerView mMrecycle;
    private TextView mBtLook;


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
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        // po is only forwarded to AddTouSuActivity and is not displayed on this screen.
        po = getIntent().getStringExtra("po");
        mTvName.setText("服务者："+name);
        mTvTouSu.setText("累计被投诉："+num+"次");
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("leaseHouseId", itemId);
        params.put("houseType", "3");
        params.put("page", "1");
        // As in TouSuMsgActivity, a limit of 9999 on page 1 fetches all records in one page.
        params.put("limit", "9999");

        XHttpUtils.get(this, "https://api.service-backend.example:947/leaseHouseComplain/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<TouSuResultEntity>> data = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<TouSuResultEntity>>>() {
                        }.getType());
                // Without a successful, non-empty response no adapter is set and the list stays
                // empty.
                if (null != data && data.isSuccess() && null != data.getData() && data.getData().size() > 0) {
                    mMrecycle.setAdapter(new TouSuResultAdapter(data.getData()));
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_right) {

            // num is compared as a string, character by character, not as a number: "2" or "10"
            // sort after "0" and show the dialog, while "0" or an empty string open the form. The
            // dialog's callback is empty, so confirming only closes it.
            if (num.compareTo("0") > 0) {
                DialogUtils.showSureDialog(this, "提示", "您已经对这个服务者进行了投诉登记\n不能重复投诉", "确认", "", "", (s1, s2) -> {
                });

            } else {
                Bundle bundle = new Bundle();
                // The form receives the bian extra under the key num, not this screen's count,
                // along with the phone and po extras taken straight from the incoming intent.
                bundle.putString("num", getIntent().getStringExtra("bian"));
                bundle.putString("name", name);
                bundle.putString("id", itemId);
                bundle.putString("phone", getIntent().getStringExtra("phone"));
                bundle.putString("po", po);
                IntentUtil.redirectToNextActivity(this, AddTouSuActivity.class, bundle);
            }
        } else if (v.getId() == R.id.bt_look) {
            Bundle bundle = new Bundle();
            // Here num is the count itself, which TouSuMsgActivity shows in its own header.
            bundle.putString("num", num);
            bundle.putString("name", name);
            bundle.putString("id", itemId);
            IntentUtil.redirectToNextActivity(this, TouSuMsgActivity.class, bundle);
        }
    }
}
