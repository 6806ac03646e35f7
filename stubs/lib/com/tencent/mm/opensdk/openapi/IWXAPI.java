// Stand-in for the WeChat OpenSDK's IWXAPI: the app's link to the WeChat client.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    /** Makes the app known to WeChat; false when that fails. */
    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(PayReq req);
}
