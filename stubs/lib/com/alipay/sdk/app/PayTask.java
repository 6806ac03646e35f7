// Stand-in for the Alipay SDK's PayTask: billing service stand-in; the cashier is never completed here, so every order comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Blocks until the cashier closes, so it must run off the main thread. The answer's
     * "resultStatus" is "4000" (failed) for an empty order and "6001" (left by the user) otherwise.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", orderInfo == null || orderInfo.isEmpty() ? "4000" : "6001");
        return result;
    }
}
