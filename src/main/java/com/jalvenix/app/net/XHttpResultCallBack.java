/*
 * Callback that receives a raw response string, a failure code and message, or completion.
 */
package com.jalvenix.app.net;

public interface XHttpResultCallBack {
    void onSuccess(String result);
    void onFailed(int code, String msg);
    void onFinished();
}
