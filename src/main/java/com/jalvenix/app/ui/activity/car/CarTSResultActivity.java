/*
 * Shows the complaint record for one service provider. initViews reads the id, name, complaint
 * count and "po" from the launching intent and fills the header. getData then loads all complaints
 * for that car id into the list. getData reads itemId, which is set only in initViews, so it
 * relies on initViews having run first. The right button either refuses a repeat complaint or
 * opens AddCarTouSuActivity, and the look button opens CarTSMsgActivity; both carry the intent
 * values forward.
 */
package com.jalvenix.app.ui.activity.car;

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

// 投诉结果
public class CarTSResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtRight;
    private TextView mTvName;
    private TextView mTvTouSu;
    private RecyclerView mMrecycle;
    private TextView mBtLook;
    /**
     * These intent extras are read once in initViews and reused by getData and both click paths.
     * num is kept as text and serves both for display and for the repeat-complaint check.
     */
    private String itemId;
    private String name;
    private String num;
    private String po;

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
        po = getIntent().getStringExtra("po");
        mTvName.setText("服务者：" + name);
        mTvTouSu.setText("累计被投诉：" + num + "次");
    }

    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("leaseCarId", itemId); //车id
        httpParams.put("page", "1");
        // Page 1 with a limit of 9999 asks for the whole list in a single request, so this screen
        // does no paging.
        httpParams.put("limit", "9999");

        XHttpUtils.get(this, "https://api.service.example:947/leaseCarComplain/list", httpParams, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {

            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(int errorNo, String strMsg) {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<List<TouSuResultEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<TouSuResultEntity>>>() {
                }.getType());
                if (data != null) {
                    if (data.isSuccess()) {
                        if (data.getData() != null) {
                            // An unsuccessful reply or an empty list leaves the RecyclerView
                            // without an adapter, so the list stays blank; onFailed shows nothing
                            // either.
                            if (data.getData().size() > 0) {
                                TouSuResultAdapter touSuResultAdapter = new TouSuResultAdapter(data.getData());
                                mMrecycle.setAdapter(touSuResultAdapter);
                            }
                        }
                    }
                }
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
            //我要投诉
            if (num.compareTo("0") > 0) {
                // This branch runs when num sorts after "0" as a string. For example,
                // "2".compareTo("0") is positive, so a recorded complaint shows this dialog, while
                // "0" compares equal and opens the form.
                DialogUtils.showSureDialog(this, "提示", "您已经对这个服务者进行了投诉登记\n不能重复投诉", "确认", "", "", (type, msg) -> {
                });
            } else {
                Bundle bundle = new Bundle();
                // The form receives the caller's "bian" extra under the "num" key, not the
                // complaint count, plus the "phone" extra that this screen does not otherwise use.
                bundle.putString("num", getIntent().getStringExtra("bian"));
                bundle.putString("name", name);
                bundle.putString("id", itemId);
                bundle.putString("phone", getIntent().getStringExtra("phone"));
                bundle.putString("po", po);
                IntentUtil.redirectToNextActivity(this, AddCarTouSuActivity.class, bundle);
            }
        } else if (v.getId() == R.id.bt_look) {
            // The detail screen gets the complaint count itself as "num".
            Bundle bundle = new Bundle();
            bundle.putString("num", num);
            bundle.putString("name", name);
            bundle.putString("id", itemId);
            IntentUtil.redirectToNextActivity(this, CarTSMsgActivity.class, bundle);
        }
    }
}
