/*
 * Lets the user pick a recharge amount from a server-supplied list, choose WeChat or Alipay, and
 * start a payment. getData fills the horizontal amount list and also calls loadData, whose first
 * successful response records the current expiry time as a baseline. Once an order exists and
 * WeChat was chosen, onResume calls loadData again, and an expiry later than the baseline closes
 * the screen. SDK results arrive as PayEntity events, which is why the activity registers with
 * EventBus in initViews and unregisters in onDestroy. The order dialog is kept in a field so that
 * both the order callback and onEvent can dismiss it.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.BaseDataEntity;
import com.jalvenix.app.entity.PayParamsEntity;
import com.jalvenix.app.entity.QianFeiEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.ServPayAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.pay.PayEntity;
import com.pay.pay.PayUtils;
import com.pay.pay.WeXinEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class ServPayActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * mTvLiang shows the id number and mTvTime the expiry time, both taken from the
     * provider/getByToken response.
     */
    private TextView mTvLiang,mTvTime;
    private RecyclerView mMrecycle;
    private RadioGroup mRadiogroup;
    private TextView mBtDaiPay,mBtSure;
    /**
     * Loading dialog for order creation. It is only created in onClick, so it stays null until the
     * pay button has been pressed once.
     */
    private Dialog dialog;
    /**
     * Amount text copied from the tapped BaseDataEntity value. It stays null until an item is
     * tapped, and the pay button refuses to proceed while it is empty.
     */
    private String money;
    /**
     * Order number returned by providerMoney/save. Once it is non-empty, onResume starts
     * re-checking the expiry time.
     */
    private String outTradeNo;
    /**
     * Baseline expiry string, captured by the first successful loadData. Later values are compared
     * to it with String.compareTo, so the ordering is lexicographic, not parsed.
     */
    private String todayTime="";

    public void initViews() {
        mTvLiang = findViewById(R.id.tv_liang);
        mTvTime = findViewById(R.id.tv_time);
        mMrecycle = findViewById(R.id.mRecycle);
        mRadiogroup = findViewById(R.id.radioGroup);
        mBtDaiPay = findViewById(R.id.bt_dai_pay);
        mBtSure = findViewById(R.id.bt_sure);
        // Horizontal list, so the amount options sit side by side in one row.
        mMrecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBtDaiPay.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mRadiogroup.setOnCheckedChangeListener(this);
        // Registration is needed for onEvent to receive PayEntity events. onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Uses mMrecycle, so initViews must have run first.
     */
    public void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type","memberMoney");
        XHttpUtils.get(this, "https://api.service.example:947/baseData/list", httpParams, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<BaseDataEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<BaseDataEntity>>>() {
                }.getType());
                if (resultData != null&&resultData.isSuccess()) {
                    // A null or empty list sets no adapter. With no item to tap, money stays null
                    // and the pay button only shows the "choose an amount" toast.
                    if (resultData.getData() != null && resultData.getData().size() > 0) {
                        ServPayAdapter payAdapter = new ServPayAdapter(resultData.getData());
                        mMrecycle.setAdapter(payAdapter);
                        // A tap stores the item's value in money, passes the position to setLast
                        // on the adapter, and puts the amount into the button label. For example,
                        // a value of "50" gives "立即支付50元".
                        payAdapter.setOnItemClickListener((adapter, view, position) -> {
                            BaseDataEntity baseDataEntity = (BaseDataEntity) adapter.getData().get(position);
                            money=baseDataEntity.getValue();
                            payAdapter.setLast(position);
                            mBtSure.setText("立即支付"+money+"元");
                        });
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
        // Runs as soon as the amount request is started, not when it finishes, so the two requests
        // are in flight together. This first call sets the todayTime baseline.
        loadData();
    }

    private void loadData(){
        // Passes no dialog, so the later polling from onResume runs without a loading indicator.
        XHttpUtils.get(this, "https://api.service.example:947/provider/getByToken", new HttpParams(), null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<QianFeiEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<QianFeiEntity>>() {
                }.getType());
                if (resultData != null&&resultData.isSuccess()) {
                        mTvLiang.setText(resultData.getData().getIdNo());
                        mTvTime.setText(StrUtils.getDev(resultData.getData().getExpireTime(),""));
                        // Only the first successful response fills the baseline. Every later one
                        // is compared against it and never replaces it.
                        if(TextUtils.isEmpty(todayTime)){
                            todayTime=StrUtils.getDev(resultData.getData().getExpireTime(),"");
                        } else{
                            // a later expiry time than the first one seen means the payment went through
                            if( StrUtils.getDev(resultData.getData().getExpireTime(),"").compareTo(todayTime)>0){
                                // This activity is itself a PayEntity subscriber, so the posted
                                // event also reaches its own onEvent.
                                EventBus.getDefault().post(new PayEntity());
                                finish();
                            }
                        }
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

    public void onClick(View v) {
        // The second button has no payment path; it only shows a "coming soon" toast.
        if (v.getId() == R.id.bt_dai_pay) {
            XToastUtil.showToast(this,"功能开发中，敬请期待...");
        } else if (v.getId() == R.id.bt_sure) {
            if(TextUtils.isEmpty(money)){
                XToastUtil.showToast(this,"请选择充值金额");
                return;
            }
            // Stored in the field rather than a local so onEvent can dismiss it when the payment
            // result comes back.
            dialog=DialogUtils.showLoadDialog(this,getString(R.string.loading));
            dialog.show();
            HttpParams httpParams=new HttpParams();
            httpParams.put("payMoney",money);
            // 1 means WeChat and 2 means Alipay, as set in onCheckedChanged. The default is 1.
            httpParams.put("payType",payType+"");
            // Creates the order on the server. The response carries either the WeChat signing
            // fields or the Alipay order string, depending on payType.
            XHttpUtils.post(this, "https://api.service.example:947/providerMoney/save", httpParams, null, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData<PayParamsEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<PayParamsEntity>>() {
                    }.getType());
                    if (resultData != null) {
                        if(resultData.isSuccess()){
                            // Saved before the payment SDK opens, so that returning from WeChat
                            // makes onResume poll the expiry time.
                            outTradeNo=resultData.getData().getOutTradeNo();
                            PayUtils payUtils=new PayUtils(ServPayActivity.this);
                            // Only 1 takes the WeChat branch, and every other value goes to
                            // aliPay. The WeXinEntity is filled field by field from the response,
                            // with packageX mapped to packageValue.
                            if(payType==1){
                                WeXinEntity weXinEntity=new WeXinEntity();
                                weXinEntity.setAppid(resultData.getData().getAppid());
                                weXinEntity.setPartnerid(resultData.getData().getPartnerid());
                                weXinEntity.setNoncestr(resultData.getData().getNoncestr());
                                weXinEntity.setPackageValue(resultData.getData().getPackageX());
                                weXinEntity.setPrepayid(resultData.getData().getPrepayid());
                                weXinEntity.setSign(resultData.getData().getSign());
                                weXinEntity.setTimestamp(resultData.getData().getTimestamp());
                                payUtils.wxPay(weXinEntity);
                            } else{
                                payUtils.aliPay(resultData.getData().getAlipayCotent());
                            }
                            // Dismissed as soon as the payment is handed off. The outcome is
                            // reported later through onEvent or the onResume check.
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                        } else{
                            XToastUtil.showToast(ServPayActivity.this,resultData.getMsg());
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                        }
                    }
                }

                // Network failure shows the library's message and closes the dialog. money and
                // payType are kept, so the user can tap pay again.
                @Override
                public void onFailed(int code, String msg) {
                    XToastUtil.showToast(ServPayActivity.this,msg);
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    /**
     * Starts at 1, so WeChat is used if the radio group is never touched.
     */
    private int payType=1;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave payType unchanged.
        switch (checkedId){
            case R.id.rb_wx:
                payType=1;
                break;

            case R.id.rb_appliy:
                payType=2;
                break;

            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the toast and finish run on the UI thread. Only PAY_SUCCESS
     * closes the screen. Failure and cancel keep it open for another attempt, and the dialog is
     * dismissed in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity payEntity) {
        if(payEntity.getStatus()== PayEntity.Status.PAY_SUCCESS){
            XToastUtil.showToast(this, getString(R.string.pay_sus));
            finish();
        } else if(payEntity.getStatus()== PayEntity.Status.PAY_FAIL){
            XToastUtil.showToast(this, getString(R.string.pay_fail));
        }else if(payEntity.getStatus()== PayEntity.Status.PAY_CANCEL){
            XToastUtil.showToast(this, getString(R.string.pay_cancel));
        }
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before any order, outTradeNo is empty, so an ordinary resume does nothing. With an
        // Alipay order (payType 2), the expiry time is not rechecked here.
        if(!TextUtils.isEmpty(outTradeNo)&&payType==1){
            loadData();
        }
    }

    private void getPayIsSuccess(){
        RequestParams requestParams=new RequestParams("https://api.service.example:947/queryPayMoney/isPay");
        requestParams.addBodyParameter("id",outTradeNo);
        XHttpUtils.get(this, requestParams, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<QianFeiEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (resultData != null&&resultData.isSuccess()) {
                    finish();
                }
                XToastUtil.showToast(ServPayActivity.this,resultData.getMsg());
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus holds no reference after the screen
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_pay;
    }
}
