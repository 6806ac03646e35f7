/*
 * Static helpers that send GET, form POST, JSON POST and multipart upload requests through xUtils'
 * x.http() and pass the outcome to an XHttpResultCallBack. Each request checks connectivity first;
 * when offline it shows a network dialog and returns without calling the callback. Most paths then
 * add the cached TOKEN as a token header, may show a loading Dialog, apply two-minute timeouts and
 * parse the JSON reply: code 1001 clears user info and calls FactoryUtils.isLogin, code 0 with
 * success true reaches onSuccess, and other replies are only toasted. Transport errors go through
 * httpExceptionHandler; getNo and postJsons skip the reply checks.
 */
package com.jalvenix.app.net;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 通信操作工具类
 */
public class XHttpUtils {

    /**
     * This overload creates its own loading dialog. Checking connectivity first avoids building a
     * dialog that would never be used. The key-value overload it calls repeats the check and shows
     * the dialog.
     */
    public static void get(Context context, String url, final HttpParams params,
                            final XHttpResultCallBack back) {
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        // An empty string is passed as the dialog text, and showing the dialog is left to the
        // overload called next.
        final Dialog dialog = DialogUtils.showLoadDialog(context, "");
        get(context, url, params, dialog, back);
    }

    /**
     * 带RequestParams请求
     *
     * @param context
     * @param params
     * @param dialog
     * @param back
     */
    public static void get(final Context context, RequestParams params, final Dialog dialog,
                            XHttpResultCallBack back) {
        get(context, params, dialog, true, back);
    }

    /**
     * 带RequestParams请求
     *
     * @param context
     * @param params
     * @param dialog
     * @param isShow 进度条是否显示
     * @param back
     */
    public static void get(final Context context, RequestParams params, final Dialog dialog, boolean isShow,
                           final XHttpResultCallBack back) {
        // When offline, only the network dialog is shown. None of onSuccess, onFailed or
        // onFinished is called, so callers must not rely on onFinished to reset their state in
        // this case.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }

        // The token is read from SharedCacheUtils under the key TOKEN with a default of "". An
        // empty or missing token adds no header, so the request goes out without one.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "TOKEN", ""))) {
            params.addHeader("token", SharedCacheUtils.get(context, "TOKEN", ""));
        }

        // With isShow false the supplied dialog is not shown, but every callback below still
        // dismisses it.
        if (dialog != null && isShow) dialog.show();
        // Each call adds a fresh System.currentTimeMillis() value as forntNowTime, so two calls
        // with identical params still differ in this parameter.
        params.addBodyParameter("forntNowTime", System.currentTimeMillis());
        // The caller's RequestParams object is changed in place: it gets the token header,
        // forntNowTime, the timeouts and the charset.
        setDefaultHeader(params);
        Log.i("url", "get: " + params.getUri() + "--" + params.toString());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("url", "get: " + result);
                //请求成功
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    // optInt returns 0 when code is missing or not numeric, and optString returns
                    // "" for a missing msg.
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    // Code 1001 calls neither back.onSuccess nor back.onFailed. The msg is
                    // toasted, stored user info is cleared, and FactoryUtils.isLogin is invoked
                    // with an empty callback.
                    if (code == 1001) {
                        //token失效
                        XToastUtil.showToast(context, msg);
                        UserInfoUtils.clearUserInfo(context);
                        FactoryUtils.isLogin(context, (type, v) -> {

                        });
                    } else {
                        // Unlike the other overloads, this one never reads success. Every code
                        // except 1001, including non-zero error codes, reaches back.onSuccess with
                        // the raw body.
                        back.onSuccess(result);
                    }
                    // This dismiss is skipped when the body is not valid JSON, because the
                    // JSONException jumps past it; onFinished dismisses the dialog in that case.
                    if (dialog != null) dialog.dismiss();
                } catch (JSONException e) {
                    // For a body that is not JSON, the stack trace is only printed. The caller
                    // gets neither onSuccess nor onFailed, only onFinished.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // This overload reports errors only through httpExceptionHandler and never calls
                // back.onFailed; the caller still receives onFinished.
                httpExceptionHandler(context, ex, -1);
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so this dismiss
                // covers every outcome.
                back.onFinished();
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * key-value 请求
     *
     * @param context
     * @param url
     * @param params
     * @param dialog
     * @param back
     */
    public static void get(final Context context, String url, final HttpParams params,
                           final Dialog dialog,
                           final XHttpResultCallBack back) {
        // Key-value GET: builds its own RequestParams from url and copies every HttpParams entry
        // into it as a body parameter.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        RequestParams request = new RequestParams(url);
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "TOKEN", ""))) {
            request.addHeader("token", SharedCacheUtils.get(context, "TOKEN", ""));
        }

        // There is no show flag here, unlike the RequestParams overload: a non-null dialog is
        // always shown.
        if (dialog != null) dialog.show();

        // A null or empty map adds nothing except forntNowTime. Entries are added in HashMap
        // iteration order, which is not insertion order.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        request.addBodyParameter("forntNowTime", System.currentTimeMillis());
        setDefaultHeader(request);
        // Gson serialises the map only for the log; a null map logs as null.
        Log.i("url", "get: " + url + "--" + new Gson().toJson(params));

        x.http().get(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("url", "onSuccess: " + result);
                //请求成功
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    // optBoolean yields false when success is absent or not a boolean, so the
                    // auto-boxed Boolean is never null.
                    Boolean success = object.optBoolean("success");
                    if (code == 1001) {
                        //token失效
                        XToastUtil.showToast(context, msg);
                        UserInfoUtils.clearUserInfo(context);
                        FactoryUtils.isLogin(context, (type, v) -> {

                        });
                    } else {
                        // Both conditions must hold. {"code":0,"success":true} reaches onSuccess.
                        // {"code":0} has success false and {"code":2,"success":true} has the wrong
                        // code, so both only show msg.
                        if (code == 0 && success) {
                            back.onSuccess(result);
                        } else {
                            // On a business failure the caller is not told: neither onSuccess nor
                            // onFailed runs, only onFinished.
                            XToastUtil.showToast(context, msg);
                        }
                    }
                    if (dialog != null) dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors are toasted where httpExceptionHandler decides to. They are
                // also passed to the caller as code -1 with the exception message, which may be
                // null.
                httpExceptionHandler(context, ex, -1);
                back.onFailed(-1, ex.getMessage());
                if (dialog != null) dialog.dismiss();
            }

            // Cancellation does nothing here; onFinished still runs and closes the dialog.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
            }

            @Override
            public void onFinished() {
                back.onFinished();
                if (dialog != null) dialog.dismiss();
            }
        });
    }


    /**
     * 不校验返回码的请求
     *
     * @param context
     * @param url
     * @param params
     * @param dialog
     * @param back
     */
    public static void getNo(final Context context, String url, final HttpParams params,
                             final Dialog dialog,
                             final XHttpResultCallBack back) {
        // Builds the request the same way as the key-value get, but the reply is not parsed: there
        // is no 1001 handling and no code or success check.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        RequestParams request = new RequestParams(url);
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "TOKEN", ""))) {
            request.addHeader("token", SharedCacheUtils.get(context, "TOKEN", ""));
        }

        if (dialog != null) dialog.show();

        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        request.addBodyParameter("forntNowTime", System.currentTimeMillis());

        setDefaultHeader(request);
        Log.i("url", "get: " + request.getUri() + "--" + new Gson().toJson(params));

        x.http().get(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("url", "onSuccess: " + result);
                //请求成功
                back.onSuccess(result);
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                httpExceptionHandler(context, ex, -1);
                back.onFailed(-1, ex.getMessage());
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
            }

            @Override
            public void onFinished() {
                back.onFinished();
                if (dialog != null) dialog.dismiss();
            }
        });
    }


    /**
     * Sends the map as one JSON object in the POST body instead of as form fields, with the same
     * token, dialog and reply handling as the form post.
     */
    public static void postJson(final Context context, String url,
                                final Map<String, Object> params,
                                final Dialog dialog,
                                final XHttpResultCallBack back) {
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        RequestParams request = new RequestParams(url);
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "TOKEN", ""))) {
            request.addHeader("token", SharedCacheUtils.get(context, "TOKEN", ""));
        }
        if (dialog != null) dialog.show();
        JSONObject jsonObject = new JSONObject();
        // With a null map the body is the empty object {}.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each entry is put separately, so a failing put, such as a non-finite double or a
                // null key, is printed and skipped while the other entries are still sent.
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // The body is exactly this JSON string, marked as JSON content; no forntNowTime is added
        // on this path.
        request.setAsJsonContent(true);
        request.setBodyContent(jsonObject.toString());
        Log.i("url", "post: " + url + "--" + jsonObject.toString());
        setDefaultHeader(request);


        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                Log.i("url", "post: " + result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    Boolean success = object.optBoolean("success");
                    if (code == 1001) {
                        //token失效
                        XToastUtil.showToast(context, msg);
                        UserInfoUtils.clearUserInfo(context);
                        FactoryUtils.isLogin(context, (type, v) -> {

                        });
                    } else {
                        if (code == 0 && success) {
                            back.onSuccess(result);
                        } else {
                            XToastUtil.showToast(context, msg);
                        }

                    }

                    // As in the key-value get, this dismiss sits inside the try and is skipped for
                    // a non-JSON body; onFinished covers that case.
                    if (dialog != null) dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                httpExceptionHandler(context, ex, -1);
                back.onFailed(-1, ex.getMessage());
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
            }

            @Override
            public void onFinished() {
                back.onFinished();
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * Json的post请求
     *
     * @param context
     * @param url
     * @param json
     * @param dialog
     * @param back
     */
    public static void postJson(final Context context, String url,
                                final JSONObject json,
                                final Dialog dialog,
                                final XHttpResultCallBack back) {
        // Same as the map version, but sends the given JSONObject as it is. json must not be null,
        // because json.toString() is called directly, after the dialog has already been shown.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        RequestParams request = new RequestParams(url);
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "TOKEN", ""))) {
            request.addHeader("token", SharedCacheUtils.get(context, "TOKEN", ""));
        }
        if (dialog != null) dialog.show();

        request.setAsJsonContent(true);
        request.setBodyContent(json.toString());
        Log.i("url", "post: " + url + "--" + json.toString());
        setDefaultHeader(request);


        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                Log.i("url", "post: " + result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    Boolean success = object.optBoolean("success");
                    if (code == 1001) {
                        //token失效
                        XToastUtil.showToast(context, msg);
                        UserInfoUtils.clearUserInfo(context);
                        FactoryUtils.isLogin(context, (type, v) -> {

                        });
                    } else {
                        if (code == 0 && success) {
                            back.onSuccess(result);
                        } else {
                            XToastUtil.showToast(context, msg);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Here the dismiss comes after the try, so the dialog also closes when the body is
                // not JSON.
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                httpExceptionHandler(context, ex, -1);
                back.onFailed(-1, ex.getMessage());
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
            }

            @Override
            public void onFinished() {
                back.onFinished();
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * Json的post请求 不要转换网络异常错误处理
     *
     * @param context
     * @param url
     * @param json
     * @param dialog
     * @param back
     */
    public static void postJsons(final Context context, String url,
                                 final JSONObject json,
                                 final Dialog dialog,
                                 final XHttpResultCallBack back) {
        // JSON POST with the least handling: no token header, no reply parsing and no error toast.
        // The raw body goes to onSuccess, and any transport error goes straight to onFailed(-1,
        // message).
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        RequestParams request = new RequestParams(url);
        // Content-Type is set explicitly, in addition to setAsJsonContent below.
        request.setHeader("Content-Type", "application/json");

        // The dialog is shown only when context is non-null and the dialog is not already visible,
        // so a dialog shared by overlapping calls is not shown twice.
        if (dialog != null && context != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        // setDefaultJsonHeader applies the same timeouts and charset as setDefaultHeader.
        setDefaultJsonHeader(request);

        request.setAsJsonContent(true);
        request.setBodyContent(json.toString());
        Log.i("url", "post: " + url + "--" + json);

        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                Log.i("url", "post: " + result);
                back.onSuccess(result);
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                back.onFailed(-1, ex.getMessage());
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
            }

            @Override
            public void onFinished() {
                back.onFinished();
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * Form POST that creates its own loading dialog after the connectivity check, then delegates
     * to the overload that shows it.
     */
    public static void post(Context context, String url, final HttpParams params,
                            XHttpResultCallBack back) {
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        final Dialog dialog = DialogUtils.showLoadDialog(context, "");
        post(context, url, params, dialog, back);
    }
    /**
     * postNo passes a null dialog, so no loading indicator appears; the connectivity check and
     * reply handling come from the full post overload.
     */
    public static void postNo(Context context, String url, final HttpParams params,
                            XHttpResultCallBack back) {
        post(context, url, params, null, back);
    }

    public static void post(Context context, String url, final HttpParams params,
                            final Dialog dialog,
                            XHttpResultCallBack back) {
        // show is fixed to true, so a supplied dialog is always displayed.
        post(context, url, params, dialog, true, back);
    }

    /**
     * post请求方式
     *
     * @param context
     * @param url
     * @param params
     * @param dialog
     * @param back
     */
    public static void post(final Context context, String url, final HttpParams params,
                            final Dialog dialog,
                            final boolean show,
                            final XHttpResultCallBack back) {
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        // The dialog is shown before the request is built. With show false, a supplied dialog is
        // never displayed, but the callbacks still dismiss it.
        if (dialog != null && show) dialog.show();
        RequestParams request = new RequestParams(url);
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "TOKEN", ""))) {
            request.addHeader("token", SharedCacheUtils.get(context, "TOKEN", ""));
        }

        // Here forntNowTime is added before the caller's entries, the reverse of the order in the
        // get overloads.
        request.addBodyParameter("forntNowTime", System.currentTimeMillis());

        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }

        setDefaultHeader(request);
        Log.i("url", "post: " + url + "--" + new Gson().toJson(params));

        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                Log.i("url", "post: " + result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    Boolean success = object.optBoolean("success");
                    if (code == 1001) {
                        //token失效
                        XToastUtil.showToast(context, msg);
                        UserInfoUtils.clearUserInfo(context);
                        FactoryUtils.isLogin(context, (type, v) -> {

                        });
                    } else {
                        if (code == 0 && success) {
                            back.onSuccess(result);
                        } else {
                            // A non-empty msg containing 该账号已被禁止登录 opens a confirmation dialog
                            // with R.string.login_jinzhi and an empty handler instead of a toast.
                            // Any other msg, including an empty one, is toasted.
                            if (!TextUtils.isEmpty(msg)) {
                                if (msg.contains("该账号已被禁止登录")) {
                                    DialogUtils.showSureDialog(context, "提示", context.getResources().getString(R.string.login_jinzhi),
                                            "确认", "", "", (type, v) -> {

                                            });
                                } else {
                                    XToastUtil.showToast(context, msg);
                                }
                            } else {
                                XToastUtil.showToast(context, msg);
                            }

                        }
                    }
                    if (dialog != null) dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors follow the same path as in the key-value get: httpExceptionHandler first,
                // then onFailed(-1, message).
                httpExceptionHandler(context, ex, -1);
                back.onFailed(-1, ex.getMessage());
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
            }

            @Override
            public void onFinished() {
                back.onFinished();
                if (dialog != null) dialog.dismiss();
            }
        });
    }


    /**
     * 文件上传
     *
     * @param context
     * @param url
     * @param path
     * @param back
     */
    public static void uploadFile(Context context, String url, String path,
                                  final XHttpResultCallBack back) {
        // Multipart upload of the file at path under the form field file, with its own "上传中..."
        // loading dialog.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        Dialog dialog = DialogUtils.showLoadDialog(context, "上传中...");
        if (dialog != null) {
            // Cancelling is disabled, so neither the back key nor an outside touch can close the
            // dialog while the upload runs. This overload closes it in onSuccess and onError.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        RequestParams request = new RequestParams(url);
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "TOKEN", ""))) {
            request.addHeader("token", SharedCacheUtils.get(context, "TOKEN", ""));
        }

        // The path is wrapped in a File without any check, and whatever that File holds is sent
        // under the field name file.
        request.addBodyParameter("file", new File(path));

        // setMultipart forces a multipart/form-data body for the file part.
        request.setMultipart(true);
        setDefaultHeader(request);
        Log.i("url", "post: " + request.getUri());


        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                Log.i("url", "post: " + result);
                JSONObject object;
                try {
                    // The dismiss comes first in onSuccess, before parsing, so a non-JSON body
                    // still closes the dialog; onFinished in this overload does not dismiss.
                    if (dialog != null) dialog.dismiss();

                    object = new JSONObject(result);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    Boolean success = object.optBoolean("success");
                    if (code == 1001) {
                        //token失效
                        XToastUtil.showToast(context, msg);
                        UserInfoUtils.clearUserInfo(context);
                        FactoryUtils.isLogin(context, (type, v) -> {

                        });
                    } else {
                        if (code == 0 && success) {
                            back.onSuccess(result);
                        } else {
                            XToastUtil.showToast(context, msg);
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                httpExceptionHandler(context, ex, -1);
                back.onFailed(-1, ex.getMessage());
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
            }

            @Override
            public void onFinished() {
                back.onFinished();
            }
        });
    }

    /**
     * 文件上传
     *
     * @param context
     * @param url
     * @param file
     * @param back
     */
    public static void uploadFile(Context context, String url, File file,
                                  final XHttpResultCallBack back) {
        // Same upload as the path version, but it takes a File directly and shows no dialog at
        // all.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }

        RequestParams request = new RequestParams(url);
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "TOKEN", ""))) {
            request.addHeader("token", SharedCacheUtils.get(context, "TOKEN", ""));
        }

        request.addBodyParameter("file", file);

        request.setMultipart(true);
        setDefaultHeader(request);
        Log.i("url", "post: " + request.getUri());


        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                Log.i("url", "post: " + result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    Boolean success = object.optBoolean("success");
                    if (code == 1001) {
                        //token失效
                        XToastUtil.showToast(context, msg);
                        UserInfoUtils.clearUserInfo(context);
                        FactoryUtils.isLogin(context, (type, v) -> {

                        });
                    } else {
                        if (code == 0 && success) {
                            back.onSuccess(result);
                        } else {
                            XToastUtil.showToast(context, msg);
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are toasted through httpExceptionHandler and reported as onFailed(-1,
                // message); there is no dialog to close.
                httpExceptionHandler(context, ex, -1);
                back.onFailed(-1, ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //取消请求
            }

            @Override
            public void onFinished() {
                back.onFinished();
            }
        });
    }


    /**
     * Despite the name, no header is set. The method fixes connect and read timeouts at 120 * 1000
     * = 120000 ms, two minutes, and sets the charset to utf-8. Every path except postJsons calls
     * it after its parameters are in place.
     */
    private static void setDefaultHeader(RequestParams request) {

        request.setConnectTimeout(120 * 1000);
        request.setReadTimeout(120 * 1000);
        request.setCharset("utf-8");

    }

    /**
     * Applies the same settings as setDefaultHeader; only postJsons uses it.
     */
    private static void setDefaultJsonHeader(RequestParams request) {
        request.setConnectTimeout(120 * 1000);
        request.setReadTimeout(120 * 1000);
        request.setCharset("utf-8");

    }


    /**
     * 网络异常错误提示
     *
     * @param context
     * @param ex
     * @param errorCode
     */
    private static void httpExceptionHandler(final Context context, Throwable ex, int errorCode) {
        // Chooses a toast by exception type. An unknown host shows the no-network toast when
        // context is non-null, a socket timeout stays silent, and an HttpException toasts only for
        // status 404, 500 or 502.
        if (ex instanceof UnknownHostException) {
            if (context != null) XToastUtil.showToast(context, "当前网络不可用，请检查网络");
        } else if (ex instanceof SocketTimeoutException) {
            // 略过不显示错误
        } else if (errorCode == 404 || errorCode == 500 || errorCode == 502) {
            // This branch tests errorCode rather than the exception. Every call in this class
            // passes -1, so it is not reached from here, and HTTP statuses are read from the
            // HttpException below instead.
            XToastUtil.showToast(context, "服务器返回数据异常");
        } else if (ex instanceof HttpException && errorCode == -1) {
            HttpException ex1 = (HttpException) ex;
            // getCode() is the HTTP status of the failed response. For example, a 503 shows no
            // toast and is only logged with its body.
            int code = ex1.getCode();
            if (code == 404 || code == 500 || code == 502)
                XToastUtil.showToast(context, "服务器数据异常");

            // The response body of every HttpException reaching this branch is logged, whether or
            // not a toast was shown.
            Log.i("ex", "ex: " + ex1.getResult());
        } else {
            // Any other exception is only logged, and only when context is non-null.
            if (context != null) LogUtil.d("httpExceptionHandler: " + ex.getMessage());
        }
    }


}
