/*
 * Lets the user top up a data-query fee with WeChat or Alipay and detects when the payment has
 * landed. getData reads the current account record: id, expiry and balance. onClick creates an
 * order with the chosen amount and pay type, then hands the returned parameters to PayUtils.
 * Success is detected in two ways: a PayEntity event from the payment SDK, or, once an order
 * number exists, a balance re-read in onResume compared against the first balance read after the
 * order. Either route calls jump("1") and closes the screen.
 */
package com.jalvenix.app.ui.activity.user;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.OpenBigDataQueryBean;
import com.jalvenix.app.entity.PayParamsEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.ShouFeiBiaoZhunTwoAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.pay.PayEntity;
import com.pay.pay.PayUtils;
import com.pay.pay.WeXinEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class BigDataPayActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RecyclerView mRecycler;
    private TextView mTvZhangHao;
    private TextView mTvTime;
    private TextView mTvYuMoney;
    private TextView mTvMoney;
    private LinearLayout mBtMoney;
    private RadioGroup mRadiogroup;
    private TextView mBtDai;
    private TextView mBtPay;

    private int payType = 1;//1微信 2支付宝
    /**
     * This is set from the order reply. Non-empty means an order has been made, which turns on
     * balance checks in onResume.
     */
    private String outTradeNo;
    private Dialog dialog;
    /**
     * Despite its name, this holds the balance text from the first check after an order, used as
     * the baseline for later checks.
     */
    private String todayTime = "";
    /**
     * The record id from the status reply, sent with the order only when present.
     */
    private String id;
    /**
     * ren and liang come from the launching intent and are sent as applicant and queryNum, each
     * only when non-empty.
     */
    private String ren;
    private String liang;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_big_data_pay;
    }

    @Override
    public void initViews() {
        mTvZhangHao = findViewById(R.id.tv_zhang_hao);
        mTvTime = findViewById(R.id.tv_time);
        mTvYuMoney = findViewById(R.id.tv_yu_money);
        mTvMoney = findViewById(R.id.tv_money);
        mBtMoney = findViewById(R.id.bt_money);
        mRadiogroup = findViewById(R.id.radioGroup);
        mBtDai = findViewById(R.id.bt_dai);
        mBtPay = findViewById(R.id.bt_pay);
        mBtMoney.setOnClickListener(this);
        mRadiogroup.setOnCheckedChangeListener(this);
        mBtDai.setOnClickListener(this);
        mBtPay.setOnClickListener(this);
        UserInfoEntity userInfoEntity = UserInfoUtils.getUserInfo(this);
        if (userInfoEntity != null) {
            mTvZhangHao.setText("大数据查询账号：  " + userInfoEntity.getData().getIdNo());
        }
        ren = getIntent().getStringExtra("ren");
        liang = getIntent().getStringExtra("liang");
        //eventbus
        EventBus.getDefault().register(this);

        //列表数据
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        List<String> mList = new ArrayList<>();
        // Twelve placeholder strings give the adapter a fixed list of twelve items; no server data
        // feeds this list.
        for (int x = 0; x < 12; x++) {
            mList.add("");
        }
        ShouFeiBiaoZhunTwoAdapter mAdapter = new ShouFeiBiaoZhunTwoAdapter(mList);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.app.example:947/queryPayMoney/isOpenQuery");
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<OpenBigDataQueryBean> data = new Gson().fromJson(result, new TypeToken<ResultData<OpenBigDataQueryBean>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    id = data.getData().getId();
                    mTvTime.setText("查询费到期时间：  " + StrUtils.getDev(data.getData().getExpireTime(), ""));
                    mTvYuMoney.setText("数据查询费余额：  " + StrUtils.getDev(data.getData().getBalance(), "0"));
                    // The amount is cleared and the pay label reset to 0, so a fresh amount must
                    // be picked before paying.
                    mTvMoney.setText("");
                    mBtPay.setText("立即支付0元");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen triggers a balance check, but only after an order has been
        // placed.
        if (!TextUtils.isEmpty(outTradeNo)) {
            loadTwo();
        }
    }

    /**
     * The first successful read after an order only records the baseline. A later read counts as
     * paid when its balance is a larger number than the baseline.
     */
    private void loadTwo() {
        RequestParams params = new RequestParams("https://api.app.example:947/queryPayMoney/isOpenQuery");
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), false, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<OpenBigDataQueryBean> data = new Gson().fromJson(result, new TypeToken<ResultData<OpenBigDataQueryBean>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    // Example: the first check reads 20 and stores "20". A later check reading 50
                    // parses to 50.0 > 20.0, so the paid path runs. Reading 20 again does nothing,
                    // and the next resume checks again.
                    if (TextUtils.isEmpty(todayTime)) {
                        todayTime = StrUtils.getDev(data.getData().getBalance(), "");
                    } else {
                        String nowTime = StrUtils.getDev(data.getData().getBalance(), "");
                        if (Double.parseDouble(nowTime) > Double.parseDouble(todayTime)) {
                            jump("1");
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_money) {
            // The picked amount id fills both the amount text, which the pay check reads, and the
            // button label. For example, 30 gives 立即支付30元.
            FactoryUtils.showDataDialog(this, "payMoney", (id, des) -> {
                mTvMoney.setText(id);
                mBtPay.setText("立即支付" + id + "元");
            });
        } else if (v.getId() == R.id.bt_dai) {
            XToastUtil.showToast(this, "功能开发中，敬请期待...");
        } else if (v.getId() == R.id.bt_pay) {
            // An empty amount text means nothing has been picked since getData cleared it.
            if (TextUtils.isEmpty(mTvMoney.getText().toString())) {
                XToastUtil.showToast(this, "请选择充值金额");
                return;
            }
            // The dialog is dismissed when the order reply arrives or the request fails, or when a
            // payment result event arrives.
            dialog = DialogUtils.showLoadDialog(this, getString(R.string.loading));
            dialog.show();
            HttpParams params = new HttpParams();
            // id, applicant and queryNum are optional and left out when empty. payMoney and
            // payType are always sent, with payType as the text "1" or "2".
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(ren)) {
                params.put("applicant", ren);
            }
            if (!TextUtils.isEmpty(liang)) {
                params.put("queryNum", liang);
            }
            params.put("payMoney", mTvMoney.getText().toString());
            params.put("payType", payType + "");
            XHttpUtils.post(this, "https://api.app.example:947/queryPayMoney/save", params, null, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData<PayParamsEntity> data = new Gson().fromJson(result, new TypeToken<ResultData<PayParamsEntity>>() {
                    }.getType());
                    if (data != null) {
                        if (data.isSuccess()) {
                            // Storing the order number before calling the pay SDK arms the resume
                            // check, even if the SDK call does not complete.
                            outTradeNo = data.getData().getOutTradeNo();
                            PayUtils payUtils = new PayUtils(BigDataPayActivity.this);
                            // payType 1 copies the prepay fields from the reply into a
                            // WeXinEntity. Any other value passes the reply's Alipay order string
                            // straight to aliPay.
                            if (payType == 1) {
                                WeXinEntity entity = new WeXinEntity();
                                entity.setAppid(data.getData().getAppid());
                                entity.setPartnerid(data.getData().getPartnerid());
                                entity.setNoncestr(data.getData().getNoncestr());
                                entity.setPackageValue(data.getData().getPackageX());
                                entity.setPrepayid(data.getData().getPrepayid());
                                entity.setSign(data.getData().getSign());
                                entity.setTimestamp(data.getData().getTimestamp());
                                payUtils.wxPay(entity);
                            } else {
                                payUtils.aliPay(data.getData().getAlipayCotent());
                            }
                        } else {
                            XToastUtil.showToast(BigDataPayActivity.this, data.getMsg());
                        }
                    }
                    // The dialog is dismissed whatever the reply says, including a reply that
                    // parses to null.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    XToastUtil.showToast(BigDataPayActivity.this, message);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave payType as it was. It starts at 1, so WeChat is
        // used until Alipay is checked.
        switch (checkedId) {
            //微信
            case R.id.rb_wx:
                payType = 1;
                break;
            //支付宝
            case R.id.rb_appliy:
                payType = 2;
                break;
        }
    }

    /**
     * This runs on the main thread so it can toast and finish. Only a success result leaves the
     * screen; fail and cancel keep it open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity e) {
        //微信支付宝支付结果回调
        if (e.getStatus() == PayEntity.Status.PAY_SUCCESS) {
            //支付成功
            XToastUtil.showToast(this, getString(R.string.pay_sus));
            jump("1");
            finish();
        } else if (e.getStatus() == PayEntity.Status.PAY_FAIL) {
            //支付失败
            XToastUtil.showToast(this, getString(R.string.pay_fail));
        } else if (e.getStatus() == PayEntity.Status.PAY_CANCEL) {
            //支付取消
            XToastUtil.showToast(this, getString(R.string.pay_cancel));
        }
        // The dialog is dismissed for every status, including ones matched by none of the branches
        // above.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in initViews, so the bus drops its reference to
        // this activity.
        EventBus.getDefault().unregister(this);
    }
}
