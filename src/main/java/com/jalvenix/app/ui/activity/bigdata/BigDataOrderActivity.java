/*
 * Screen that creates a paid query order for a vehicle VIN, takes payment by WeChat Pay or Alipay,
 * and opens the result screen for the query type. Once getData has loaded the price from base
 * data, getPayData posts the order details to the save endpoint. That call gets an order number
 * and, when WeChat is selected, WeChat pay parameters that are kept for later. The pay button
 * either reuses those kept parameters or posts again for fresh ones. Payment results arrive as a
 * PayEntity event on the EventBus and, for WeChat, through a server status check that onResume
 * runs once wxPayStarted is set.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.PayParamsEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.pay.PayEntity;
import com.pay.pay.PayUtils;
import com.pay.pay.WeXinEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 生成大数据订单
 */
public class BigDataOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView mBtPay;
    private TextView mTvOrderNum;
    private TextView mTvOrderVin;
    private TextView mTvMoney;
    private RadioGroup mRadiogroup;
    private String vinCode;
    /**
     * Base-data key passed in by the caller; the value "insureMoney" makes getData pick the entry
     * by its remark instead of taking the first one.
     */
    private String moneyType;
    private String jszUrl;
    private String cph;
    private String fromType;
    /**
     * Price text taken from base data and sent as payMoney; it stays null until getData's callback
     * runs, or if no insurance entry matches.
     */
    private String payMoney;
    private int payType = 1;//1 微信支付 2支付宝支付
    /**
     * WeChat pay parameters kept by getPayData when WeChat was selected at reply time; onClick
     * reuses them, and an Alipay launch clears them.
     */
    private WeXinEntity weXinEntity;
    /**
     * Loading dialog created on each pay click; it is dismissed by a failed request, a parsed
     * reply or any PayEntity event.
     */
    private Dialog dialog;
    /**
     * Order number from the latest save reply; it is used by the status query in getPayIsSuccess
     * and passed to the result screen as orderNum.
     */
    private String outTradeNo;
    /**
     * Set just before wxPay is called, so that onResume runs one status check when the user comes
     * back from WeChat.
     */
    private boolean wxPayStarted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_big_data_order_create;
    }

    @Override
    public void initViews() {
        // Registration lets onEvent receive PayEntity results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The VIN, price key, query type, plate number and licence image URL all come from the
        // launching screen; "type" later selects the result screen in queryPage.
        vinCode = getIntent().getStringExtra("vin");
        moneyType = getIntent().getStringExtra("money");
        fromType = getIntent().getStringExtra("type");
        cph = getIntent().getStringExtra("cph");
        jszUrl = getIntent().getStringExtra("jsz");
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mTvOrderVin = findViewById(R.id.tv_order_vin);
        mTvMoney = findViewById(R.id.tv_money);
        mTvOrderVin.setText("识别代码VIN：" + vinCode);
        mBtPay = findViewById(R.id.bt_pay);
        mBtPay.setOnClickListener(this);
        setTitle(getIntent().getStringExtra("title"));
        mRadiogroup = findViewById(R.id.radioGroup);
        mRadiogroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void getData() {
        // For "insureMoney" the list is scanned for the insurance remark; if no entry matches, the
        // price views and payMoney stay unset, but getPayData still runs.
        FactoryUtils.getBaseData(this, moneyType, (list) -> {
            if (moneyType.equals("insureMoney")) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getRemark().equals("车辆保险查询")) {
                        //查询到保险的价格
                        mTvMoney.setText(list.get(i).getValue() + "元");
                        payMoney = list.get(i).getValue();
                        mBtPay.setText("立即支付" + list.get(i).getValue() + "元");
                        break;
                    }
                }
            } else {
                // Any other key takes the first entry, so the list must be non-empty here.
                mTvMoney.setText(list.get(0).getValue() + "元");
                payMoney = list.get(0).getValue();
                mBtPay.setText("立即支付" + list.get(0).getValue() + "元");
            }
            // The order is created only after the price is known, so payMoney is already filled
            // when it is sent.
            getPayData();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_pay) {
            //发起支付
            dialog = DialogUtils.showLoadDialog(this, getString(R.string.loading));
            dialog.show();
            // Only WeChat can reuse kept parameters. Alipay content is never kept, so Alipay
            // always takes the request path and creates a new order.
            if (weXinEntity != null && payType == 1) {
                //已有微信支付参数时直接发起支付
                PayUtils payUtils = new PayUtils(this);
                // Raised before handing off to WeChat so that onResume checks the order when the
                // app comes back to the front.
                wxPayStarted = true;
                payUtils.wxPay(weXinEntity);
            } else {
                // Builds the same fields as getPayData, using the payType chosen now, so the
                // server returns pay parameters for that method.
                HttpParams maps = new HttpParams();
                maps.put("type", fromType);
                maps.put("idCode", vinCode);
                maps.put("payMoney", payMoney);
                maps.put("payType", payType + "");
                if(!TextUtils.isEmpty(jszUrl)){
                    maps.put("imageUrl", jszUrl);
                }
                if(!TextUtils.isEmpty(cph)){
                    maps.put("carNo", cph);
                }
                XHttpUtils.post(this, "https://api.app-server.example:947/memberRecord/save",
                        maps, null, new XHttpResultCallBack() {
                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void onFailed(int code, String message) {
                                // A failed request only closes the loading dialog; no message is
                                // shown.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                ResultData<PayParamsEntity> data = new Gson()
                                        .fromJson(response,
                                                new TypeToken<ResultData<PayParamsEntity>>() {
                                                }.getType());
                                if (data != null) {
                                    if (data.isSuccess()) {
                                        // Replaces the pre-created order number, so the status
                                        // check and the result screen use the order just paid for.
                                        outTradeNo = data.getData().getOutTradeNo();
                                        //支付
                                        PayUtils payUtils = new PayUtils(BigDataOrderActivity.this);
                                        // payType is read when the reply arrives, not when the
                                        // button was pressed.
                                        if (payType == 1) {
                                            //微信支付
                                            WeXinEntity entity = new WeXinEntity();
                                            entity.setAppid(data.getData().getAppid());
                                            entity.setPartnerid(data.getData().getPartnerid());
                                            entity.setNoncestr(data.getData().getNoncestr());
                                            entity.setPackageValue(data.getData().getPackageX());
                                            entity.setPrepayid(data.getData().getPrepayid());
                                            entity.setSign(data.getData().getSign());
                                            entity.setTimestamp(data.getData().getTimestamp());
                                            wxPayStarted = true;
                                            payUtils.wxPay(entity);
                                        } else {
                                            //支付宝支付
                                            payUtils.aliPay(data.getData().getAlipayCotent());
                                            // Dropping the kept WeChat parameters means a later
                                            // WeChat press sends a new request instead of reusing
                                            // old ones.
                                            weXinEntity = null;
                                        }
                                    } else {
                                        XToastUtil.showToast(BigDataOrderActivity.this, data.getMsg());
                                    }
                                    // The dialog closes only when the reply parsed to a non-null
                                    // result; otherwise it stays open.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
            }

        }
    }

    /**
     * 拉取订单编号和微信支付参数
     */
    private void getPayData() {
        // Runs once after the price loads; it shows the order number early and prepares WeChat
        // parameters so a first WeChat press can skip a request.
        HttpParams maps = new HttpParams();
        maps.put("type", fromType);
        maps.put("idCode", vinCode);
        maps.put("payMoney", payMoney);
        maps.put("payType", payType + "");
        if(!TextUtils.isEmpty(jszUrl)){
            maps.put("imageUrl", jszUrl);
        }
        if(!TextUtils.isEmpty(cph)){
            maps.put("carNo", cph);
        }
        XHttpUtils.post(this, "https://api.app-server.example:947/memberRecord/save",
                maps, null, new XHttpResultCallBack() {
                    @Override
                    public void onFinished() {

                    }

                    // Failures are ignored; weXinEntity stays null, so the pay button falls back
                    // to its own request.
                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        ResultData<PayParamsEntity> data = new Gson()
                                .fromJson(response,
                                        new TypeToken<ResultData<PayParamsEntity>>() {
                                        }.getType());
                        if (data != null) {
                            if (data.isSuccess()) {
                                //总订单编号
                                outTradeNo = data.getData().getOutTradeNo();
                                mTvOrderNum.setText("查询订单编号：" + data.getData().getOutTradeNo());
                                //微信支付信息
                                if (payType == 1) {
                                    //微信支付
                                    WeXinEntity entity = new WeXinEntity();
                                    entity.setAppid(data.getData().getAppid());
                                    entity.setPartnerid(data.getData().getPartnerid());
                                    entity.setNoncestr(data.getData().getNoncestr());
                                    entity.setPackageValue(data.getData().getPackageX());
                                    entity.setPrepayid(data.getData().getPrepayid());
                                    entity.setSign(data.getData().getSign());
                                    entity.setTimestamp(data.getData().getTimestamp());
                                    weXinEntity = entity;
                                }

                            } else {
                                XToastUtil.showToast(BigDataOrderActivity.this, data.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves payType unchanged. A change does not create a new order; the
        // next pay press handles it.
        switch (checkedId) {
            case R.id.rb_wx:
                payType = 1;
                break;
            case R.id.rb_appliy:
                payType = 2;
                break;
        }
    }

    /**
     * 支付结果回调
     *
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity entity) {
        // Success opens the result screen. Failure and cancel each show a dialog whose callback
        // finishes the activity.
        if (entity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
            XToastUtil.showToast(this, getString(R.string.pay_sus));
            queryPage();
        } else if (entity.getStatus() == PayEntity.Status.PAY_FAIL) {
            DialogUtils.showSureDialog(this, "提示", getString(R.string.pay_tishi),
                    "隐藏", "我知道了", "", (sureStr, cancelStr) -> {
                        finish();
                    });
        } else if (entity.getStatus() == PayEntity.Status.PAY_CANCEL) {
            DialogUtils.showSureDialog(this, "提示", getString(R.string.pay_cancel_info),
                    "确定", "取消", "", (sureStr, cancelStr) -> {
                        finish();
                    });
        }
        // The loading dialog closes for every status, including ones not handled above.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * 按查询类型跳转到结果页面
     */
    private void queryPage() {
        //车辆信息
        Bundle bundle = new Bundle();
        // Every query type gets the VIN, its type and the order number; some branches add more
        // extras.
        bundle.putString("idCode", vinCode);
        bundle.putString("from", fromType);
        bundle.putString("orderNum", outTradeNo);
        // fromType must be non-null here. Types "2" and "3" also forward the sign and jsz extras,
        // "2" adds the plate number, and "4" and "5" open the same screen with different titles.
        if (fromType.equals("1")) {
            IntentUtil.redirectToNextActivity(this, CarVinInfoActivity.class, bundle);
            finish();
        } else if (fromType.equals("2")) {
            bundle.putString("sign", getIntent().getStringExtra("sign"));
            bundle.putString("jsz", getIntent().getStringExtra("jsz"));
            bundle.putString("cph", cph);
            IntentUtil.redirectToNextActivity(this, CarChuXianCbzActivity.class, bundle);
            finish();
        } else if (fromType.equals("3")) {
            bundle.putString("sign", getIntent().getStringExtra("sign"));
            bundle.putString("jsz", getIntent().getStringExtra("jsz"));
            IntentUtil.redirectToNextActivity(this, CarWeiBaoInfoActivity.class, bundle);
            finish();
        } else if (fromType.equals("4")) {
            bundle.putString("title", getString(R.string.car_cheng_yong));
            IntentUtil.redirectToNextActivity(this, CarSyCyHgzInfoActivity.class, bundle);
            finish();
        } else if (fromType.equals("5")) {
            bundle.putString("title", getString(R.string.car_shang_yong));
            IntentUtil.redirectToNextActivity(this, CarSyCyHgzInfoActivity.class, bundle);
            finish();
        } else if (fromType.equals("6")) {
            IntentUtil.redirectToNextActivity(this, CarDianChiInfo1Activity.class, bundle);
            finish();
        } else if (fromType.equals("7")) {
            IntentUtil.redirectToNextActivity(this, CarBaoXianInfoActivity.class, bundle);
            finish();
        } else if (fromType.equals("8")) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从微信支付返回页面时 检测订单开通状态
        if(wxPayStarted && !TextUtils.isEmpty(outTradeNo) && payType == 1){
            wxPayStarted = false;
            getPayIsSuccess();
        }
    }

    /**
     * 微信支付结果回调查询
     */
    private void getPayIsSuccess() {
        // Asks the server for the order's state by orderSn; this runs as a fallback beside the
        // PayEntity event.
        RequestParams params = new RequestParams("https://api.app-server.example:947/memberRecord/getByOrderSn");
        params.addBodyParameter("orderSn", outTradeNo);
        XHttpUtils.get(this, params, null, new XHttpResultCallBack() {
            @Override
            public void onFinished() {

            }

            // A failed status request is ignored and the screen stays open.
            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onSuccess(String response) {
                ResultData<Boolean> data = new Gson()
                        .fromJson(response,
                                new TypeToken<ResultData>() {
                                }.getType());
                // Any reply that is null or not successful is treated as unpaid: it shows the
                // payment notice dialog, which finishes the activity.
                if (data != null && data.isSuccess()) {
                    XToastUtil.showToast(BigDataOrderActivity.this, data.getMsg());
                    queryPage();
                } else {
                    DialogUtils.showSureDialog(BigDataOrderActivity.this, "提示", getString(R.string.pay_tishi),
                            "隐藏", "我知道了", "", (sureStr, cancelStr) -> {
                                finish();
                            });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
