/*
 * Shows the complaint record of one service provider: the name and running complaint count arrive
 * as intent extras, and getData fetches the complaint list into a RecyclerView. The right-hand
 * button either refuses a repeat complaint or opens AddDriveJBActivity with the provider's
 * details. The activity registers on EventBus in initViews and unregisters in onDestroy. Each
 * TouSuResonEntity event between those calls raises the shown count by one and fetches the list
 * again.
 */
package com.jalvenix.app.ui.activity.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TouSuResonEntity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveJBResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtRight;
    private TextView mTvName;
    private TextView mTvTouSu;
    private RecyclerView mMrecycle;
    private TextView mBtLook;
    private String itemId;
    private String name;
    private String num;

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
        // The look button stays hidden and gets no click listener; only the right-hand button is
        // wired.
        mBtLook.setVisibility(View.GONE);
        mBtRight.setText("我要举报");
        mBtRight.setTextColor(getResources().getColor(R.color.red));
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        mTvName.setText("服务者：" + name);
        // num is kept as the raw extra string; onClick compares it and onEvent parses it, so it is
        // expected to hold a decimal count.
        mTvTouSu.setText("累计被投诉：" + num + "次");
        EventBus.getDefault().register(this);
    }


    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("driverRecruitId", itemId);
        httpParams.put("page", "1");
        httpParams.put("houseType", "3");
        // Page 1 with a limit of 999 loads the whole list in one request; this screen has no
        // paging.
        httpParams.put("limit", "999");
        XHttpUtils.get(this, "https://api.app.example:947/driverRecruitComplain/list", httpParams, DialogUtils.showLoadDialog(DriveJBResultActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<TouSuResultEntity>> resultData = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<TouSuResultEntity>>>() {
                        }.getType());
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        // An empty or missing list leaves any earlier adapter in place, and a
                        // failed request is ignored, so the list only ever changes to a non-empty
                        // result.
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            mMrecycle.setAdapter(new TouSuResultAdapter(resultData.getData()));
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFailed(int code, String ex) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_right) {
            // A complaint already exists for this driver, so a repeat one is refused
            if (num.compareTo("0") > 0) {
                DialogUtils.showSureDialog(DriveJBResultActivity.this, "提示", "您已经对这个服务者进行了投诉登记\n" +
                        "不能重复投诉", "确认", "", "", (view, result) -> {
                });
            } else {
                Bundle bundle = new Bundle();
                // The form's "num" extra carries this screen's "bian" extra, not the complaint
                // count held in num.
                bundle.putString("num", getIntent().getStringExtra("bian"));
                bundle.putString("name", name);
                bundle.putString("id", itemId);
                bundle.putString("phone", getIntent().getStringExtra("phone"));
                IntentUtil.redirectToNextActivity(DriveJBResultActivity.this, AddDriveJBActivity.class, bundle);
            }
        }
    }

    /**
     * Delivered on the main thread after a complaint is submitted, so the adapter can be replaced
     * directly in the response. The list holds one count per reason, not the number of
     * complaints, so the filed complaint is added to num here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity touSuResonEntity) {
        if (touSuResonEntity != null) {
            // Example: "2" becomes "3"; a num that is not a decimal string makes parseInt throw
            // NumberFormatException.
            num = String.valueOf(Integer.parseInt(num) + 1);
            mTvTouSu.setText("累计被投诉：" + num + "次");
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initViews, so the bus stops delivering
        // events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
