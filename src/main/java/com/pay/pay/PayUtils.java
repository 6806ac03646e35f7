package com.pay.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Pays an order with WeChat Pay or Alipay. The outcome reaches the screens only as a PayEntity
 * posted on the EventBus.
 */
public class PayUtils {
    private final Activity activity;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A request that WeChat does not take has failed at once. WeChat would report the outcome of a
     * request it took to a wxapi.WXPayEntryActivity, which this app does not have; the WeChat client
     * stand-in takes none.
     */
    public void wxPay(WeXinEntity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, entity.getAppid());
        api.registerApp(entity.getAppid());
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.packageValue = entity.getPackageValue();
        req.sign = entity.getSign();
        if (!api.sendReq(req)) {
            post(PayEntity.Status.PAY_FAIL);
        }
    }

    /**
     * Alipay's cashier blocks, so it runs on its own thread. "9000" is paid and "6001" left by the
     * user; every other answer is a failure.
     */
    public void aliPay(String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            if ("9000".equals(status)) {
                post(PayEntity.Status.PAY_SUCCESS);
            } else if ("6001".equals(status)) {
                post(PayEntity.Status.PAY_CANCEL);
            } else {
                post(PayEntity.Status.PAY_FAIL);
            }
        }).start();
    }

    private static void post(PayEntity.Status status) {
        EventBus.getDefault().post(new PayEntity(status));
    }
}
