/*
 * Static helpers that mostly send one request to the app's server through XHttpUtils, parse the
 * reply with Gson into ResultData or read it as a JSONObject, and then report through a
 * DialogUtils callback, a toast or a dialog. isLogin and shareInfo send no request and only pick a
 * dialog or share target. State comes only from SharedCacheUtils, which setLonLat reads for
 * IS_AUTH and isLogin reads for TOKEN. Every onFailed and onFinished override here is empty, so a
 * failed request produces nothing from this class. The nested interfaces let callers implement the
 * DialogUtils callbacks under other method names.
 */
package com.jalvenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.entity.BaseDataEntity;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.jalvenix.app.entity.QianFeiEntity;
import com.jalvenix.app.entity.TouPingResultEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.widget.DataDialog;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.login.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class FactoryUtils {
    /**
     * Uses the fixed baseData/list endpoint and passes listTop as the empty string, so no extra
     * first entry is added and the dialog starts with the server's first item.
     */
    public static void showDataDialog(Context context, String type, final DialogUtils.OnCallbackResult result) {
        showDataDialog(context, "https://api.appserver.example:947/baseData/list", type, "", result);
    }

    /**
     * Same fixed endpoint. A non-empty listTop becomes an extra first entry whose title and value
     * are both listTop.
     */
    public static void showDataDialog(Context context, String type, String listTop, final DialogUtils.OnCallbackResult result) {
        showDataDialog(context, "https://api.appserver.example:947/baseData/list", type, listTop, result);
    }

    /**
     * Fetches base data from baseUrl and shows it in a DataDialog. When the user confirms,
     * onCallbackResult receives the chosen entry's value first and its title second. An empty type
     * sends no type parameter.
     */
    public static void showDataDialog(Context context, String baseUrl, final String type, final String listTop, final DialogUtils.OnCallbackResult onCallbackResult) {
        HttpParams request = new HttpParams();
        if (!TextUtils.isEmpty(type)) {
            request.put("type", type);
        }
        XHttpUtils.get(context, baseUrl, request, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic List<BaseDataEntity> element type for Gson. A
                // null result comes from an empty body, and in that case nothing at all happens.
                ResultData<List<BaseDataEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<BaseDataEntity>>>() {
                }.getType());
                if (null != data) {
                    // An unsuccessful reply shows nothing and never calls back.
                    if (data.isSuccess()) {
                        // A null or empty list only shows a toast and does not open the dialog.
                        if (data.getData() != null && data.getData().size() > 0) {
                            List<BaseDataEntity> list = new ArrayList<>();
                            // Example: listTop "All" and server items A, B give the list [All, A,
                            // B]. With an empty listTop the list is just [A, B].
                            if (!TextUtils.isEmpty(listTop)) {
                                BaseDataEntity entity = new BaseDataEntity();
                                entity.setTitle(listTop);
                                entity.setValue(listTop);
                                list.add(entity);
                            }
                            list.addAll(data.getData());
                            // For driverAge the first element is removed after the merge. If
                            // listTop is set, that element is the listTop entry, so [All, A, B]
                            // becomes [A, B]. If listTop is empty, server item A is removed
                            // instead.
                            if (type.equals("driverAge")) {
                                list.remove(0);
                            }
                            // dataDialog is effectively final, which lets the listener below read
                            // its current selection when the user confirms.
                            DataDialog dataDialog = new DataDialog(context, list);
                            dataDialog.setOnClickDataListener(new DataDialog.OnClickDataListener() {
                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public void onSuccess() {
                                    // Passes the value and then the title of the entry returned by
                                    // the dialog's getArea, in that order. Dismissing the dialog
                                    // calls nothing back.
                                    onCallbackResult.onSuccess(dataDialog.getArea().getValue(),
                                            dataDialog.getArea().getTitle());
                                }
                            });
                            dataDialog.show();
                        } else {
                            XToastUtil.showToast(context, "暂无可选数据");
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

    /**
     * Sends the same request as showDataDialog to the fixed endpoint, but hands the raw server
     * list to the callback instead of opening a dialog. An empty list shows a toast, and an
     * unsuccessful or empty reply is dropped without a callback.
     */
    public static void getBaseDataList(Context context, String type, final DialogUtils.OnCallbackBaseDataListResult onCallbackResult) {
        HttpParams request = new HttpParams();
        if (!TextUtils.isEmpty(type)) {
            request.put("type", type);
        }
        XHttpUtils.get(context, "https://api.appserver.example:947/baseData/list", request, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<List<BaseDataEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<BaseDataEntity>>>() {
                }.getType());
                if (null != data) {
                    if (data.isSuccess()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            onCallbackResult.onSuccess(data.getData());
                        } else {
                            XToastUtil.showToast(context, "暂无可选数据");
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

    /**
     * Uploads the coordinates to a modify endpoint chosen by the cached IS_AUTH value. When
     * IS_AUTH is empty, nothing is sent and the method returns at once.
     */
    public static void setLonLat(Context context, String lon, String lat) {
        HttpParams request = new HttpParams();
        request.put("lon", lon);
        request.put("lat", lat);
        String uri = "";
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "IS_AUTH", ""))) {
            String authState = SharedCacheUtils.get(context, "IS_AUTH", "");
            // IS_AUTH "1" selects the provider modify endpoint and "2" selects the user modify
            // endpoint.
            switch (authState) {
                case "1":
                    uri = "https://api.appserver.example:947/provider/modify";
                    break;
                case "2":
                    uri = "https://api.appserver.example:947/user/modify";
                    break;
            }
            // postNo is used here and in loginOut, while the other posts use post or postJson.
            XHttpUtils.postNo(context, uri, request, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The reply is only written to the log under tag ppp; success and failure are
                    // not told apart.
                    Log.i("ppp", "定位上传: " + result);
                }

                @Override
                public void onFailed(int errorCode, String message) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Posts a contact record for relationId to baseUrl and ignores the reply. houseType is sent
     * only when it is not empty.
     */
    public static void contactMsg(Context context, String baseUrl, String relationId, String contactType, String houseType) {
        HttpParams request = new HttpParams();
        request.put("relationId", relationId);
        request.put("contactType", contactType);
        if (!TextUtils.isEmpty(houseType)) {
            request.put("houseType", houseType);
        }
        // forntNowTime carries the client clock in milliseconds, converted to a string by the
        // concatenation.
        request.put("forntNowTime", "" + System.currentTimeMillis());

        XHttpUtils.post(context, baseUrl, request, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fire-and-forget refund of a paid order whose report could not be made; a refused refund's
     * message is toasted by XHttpUtils.
     */
    public static void refund(Context context, String url, String orderSn) {
        HttpParams request = new HttpParams();
        // orderSn is the only parameter; the reply itself is not examined here.
        request.put("orderSn", orderSn);
        XHttpUtils.post(context, url, request, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reports through the callback whether the query feature is open. A successful reply gives
     * ("", ""), and anything else gives ("1", "1").
     */
    public static void isOpenBigData(Context context, DialogUtils.OnCallbackResult onCallbackResult) {
        // The URL goes straight into an xUtils RequestParams, so this call uses the XHttpUtils.get
        // overload that takes RequestParams instead of HttpParams.
        RequestParams params = new RequestParams("https://api.appserver.example:947/queryPayMoney/isOpenQuery");
        XHttpUtils.get(context, params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData data = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());

                // The negation sends both a null parse and success=false to the ("1", "1") branch,
                // so "1" means any outcome other than a successful reply.
                if (!(data != null && data.isSuccess())) {
                    onCallbackResult.onSuccess("1", "1");
                } else {//已开通大数据查询
                    onCallbackResult.onSuccess("", "");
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

    /**
     * Calls back with ("", "") only when the network is up and a TOKEN is cached. Otherwise it
     * shows the network dialog or the login dialog and never calls back.
     */
    public static void isLogin(Context context, DialogUtils.OnCallbackResult result) {
        // Network is checked against the application instance and before the token, so an offline
        // user sees the network dialog even when logged in.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(context);
            return;
        }
        String token = SharedCacheUtils.get(context, "TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            DialogUtils.showLoginDialog(context);
        } else {
            result.onSuccess("", "");
        }
    }

    public static void shareInfo(Activity activity, String title, String content, String logo) {
        // The share dialog's state picks the target. "1" and "2" differ only in the first argument
        // to setShareWeiXin; any other state does nothing.
        DialogUtils.showShareDialog(activity, (state, text) -> {
            ShareUtils utils = new ShareUtils(activity);
            switch (state) {
                case "1":
                    // The link, the app_name and share_info strings, and an ic_logo_icon bitmap
                    // decoded afresh on each tap are the same for both targets.
                    utils.setShareWeiXin(1, "http://www.appserver.example/#/download",
                            activity.getResources().getString(R.string.app_name),
                            activity.getResources().getString(R.string.share_info),
                            BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo_icon),
                            null);
                    break;
                case "2":
                    utils.setShareWeiXin(2, "http://www.appserver.example/#/download",
                            activity.getResources().getString(R.string.app_name),
                            activity.getResources().getString(R.string.share_info),
                            BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo_icon),
                            null);
                    break;
            }
        });
    }

    /**
     * Deletes the service with this id at the fixed deleteById endpoint. Success calls back with
     * ("1", "1") and shows no toast. A refused request shows the server message instead and does
     * not call back.
     */
    public static void delService(Context context, String id, final DialogUtils.OnCallbackResult onCallbackResult) {
        HttpParams request = new HttpParams();
        request.put("id", id);
        XHttpUtils.post(context, "https://api.appserver.example:947/serviceInfo/deleteById", request, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData data = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());

                if (data != null && data.isSuccess()) {
                    onCallbackResult.onSuccess("1", "1");
                } else if (data != null) {
                    XToastUtil.showToast(context, data.getMsg());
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

    /**
     * Same delete, but against baseUrl, and the server message is shown as a toast in both
     * outcomes.
     */
    public static void delService(Context context, String baseUrl, String id, final DialogUtils.OnCallbackResult onCallbackResult) {
        HttpParams request = new HttpParams();
        request.put("id", id);
        XHttpUtils.post(context, baseUrl, request, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData data = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());

                if (data != null && data.isSuccess()) {
                    onCallbackResult.onSuccess("1", "1");
                }
                // This is a separate check, not an else branch, so a successful reply first calls
                // back and then also shows the message.
                if (data != null) {
                    XToastUtil.showToast(context, data.getMsg());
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

    /**
     * Posts id, showState and the client time as a JSON body, passing a load dialog to XHttpUtils.
     * Success calls back with ("", ""). The server message is then shown whether or not the reply
     * succeeded.
     */
    public static void saveIsShow(Context mContext, String uri, String id, int state, final DialogUtils.OnCallbackResult httpResponseCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("showState", state);
        // Here forntNowTime is put in as a long, unlike contactMsg, which sends it as a string.
        map.put("forntNowTime", System.currentTimeMillis());
        XHttpUtils.postJson(mContext, uri, map, DialogUtils.showLoadDialog(mContext, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData resultData = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        httpResponseCallBack.onSuccess("", "");
                    }
                    XToastUtil.showToast(mContext, resultData.getMsg());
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

    /**
     * Calls back with ("1", errorMsg) only when the reply has code 0, success true, a JSON object
     * under data, and that object's isOperation set. Every other parsed reply gives ("", "").
     * houseType is sent only when it is not empty.
     */
    public static void getPingJiaAndTouSuResult(final Context context, String uri, String relationId, String baseDatatype, String houseType, final DialogUtils.OnCallbackResult httpResponseCallBack) {
        HttpParams request = new HttpParams();
        request.put("relationId", relationId);
        request.put("baseDatatype", baseDatatype);
        if (!TextUtils.isEmpty(houseType)) {
            request.put("houseType", houseType);
        }
        XHttpUtils.get(context, uri, request, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt and optBoolean return 0 and false when the keys are absent, so a
                    // reply without a success field takes the ("", "") branch.
                    int code = jsonObject.optInt("code");
                    boolean success = jsonObject.optBoolean("success");
                    // A body that is not JSON throws. The catch only prints the trace, so in that
                    // case the callback is never called.
                    // A missing "data" or a JSON null here is not a JSONObject and leads to ("", "").
                    Object data = jsonObject.opt("data");
                    if (code == 0 && success) {
                        if (data instanceof JSONObject) {
                            Gson gson = new Gson();
                            // optString turns the data object back into JSON text so that Gson can
                            // map it onto TouPingResultEntity.
                            TouPingResultEntity resultEntity = gson.fromJson(jsonObject.optString("data"), new TypeToken<TouPingResultEntity>() {
                            }.getType());
                            if (resultEntity != null && resultEntity.isIsOperation()) {
                                httpResponseCallBack.onSuccess("1", resultEntity.getErrorMsg());
                            } else {
                                httpResponseCallBack.onSuccess("", "");
                            }
                        } else {
                            httpResponseCallBack.onSuccess("", "");
                        }
                    } else {
                        httpResponseCallBack.onSuccess("", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    /**
     * Fetches dictionary entries under pid as DriverRecruitBean items. A non-empty list goes to
     * the callback, an empty list shows a toast, and an unsuccessful or empty reply is ignored.
     */
    public static void getDictionaryList(Context context, String pid, final DialogUtils.OnCallbackDictionaryListResult onCallbackResult) {
        HttpParams request = new HttpParams();
        request.put("pid", pid);
        XHttpUtils.get(context, "https://api.appserver.example:947/dictionary/list", request, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<List<DriverRecruitBean>> data = gson.fromJson(result, new TypeToken<ResultData<List<DriverRecruitBean>>>() {
                }.getType());
                if (null != data) {
                    if (data.isSuccess()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            onCallbackResult.onSuccess(data.getData());
                        } else {
                            XToastUtil.showToast(context, "暂无可选数据");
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

    /**
     * Checks whether an item exists. A successful reply gives ("1", "1"), an unsuccessful one
     * gives ("2", "2"), and an empty body gives no callback.
     */
    public static void getServiceExit(Context context, String itemId, final DialogUtils.OnCallbackResult onCallbackResult) {
        RequestParams request = new RequestParams("https://api.appserver.example:947/serviceInfo/item/exist");
        // itemId is added as a body parameter on the RequestParams used for this GET; the xUtils
        // request builder decides how it is sent.
        request.addBodyParameter("itemId", itemId);
        XHttpUtils.get(context, request, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData data = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (null != data) {
                    if (data.isSuccess()) {
                        onCallbackResult.onSuccess("1", "1");
                    } else {
                        onCallbackResult.onSuccess("2", "2");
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

    /**
     * Posts serviceId and serviceType as JSON to uri with a load dialog. It calls back with ("1",
     * "1") on success and ("", "") otherwise, then shows the server message as a toast in either
     * case.
     */
    public static void collectData(Context context, String uri, String serviceId, String serviceType, final DialogUtils.OnCallbackResult onCallbackResult) {
        Map<String, Object> map = new HashMap<>();
        map.put("serviceId", serviceId);
        map.put("serviceType", serviceType);
        XHttpUtils.postJson(context, uri, map, DialogUtils.showLoadDialog(context, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData resultData = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (null != resultData) {
                    if (resultData.isSuccess()) {
                        onCallbackResult.onSuccess("1", "1");
                    } else {
                        onCallbackResult.onSuccess("", "");
                    }
                    XToastUtil.showToast(context, resultData.getMsg());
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

    /**
     * Reads the provider record by token and calls back with ("0", "0") only when expireState is
     * exactly "0". Any other value, including empty or null, shows the service_daoqi dialog
     * instead and never calls back.
     */
    public static void getExpireState(Context context, DialogUtils.OnCallbackResult onCallbackResult) {
        XHttpUtils.get(context, new RequestParams("https://api.appserver.example:947/provider/getByToken"), null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<QianFeiEntity> data = gson.fromJson(result, new TypeToken<ResultData<QianFeiEntity>>() {
                }.getType());
                if (null != data) {
                    if (data.isSuccess()) {
                        // TextUtils.isEmpty covers both null and "" for expireState, and both of
                        // them lead to the dialog in the else branch.
                        if (!TextUtils.isEmpty(data.getData().getExpireState())) {
                            if (!(data.getData().getExpireState().equals("0"))) {
                                // The confirm handler is empty, so the flow ends at this dialog
                                // without notifying the caller.
                                DialogUtils.showSureDialog(context, "提示",
                                        context.getResources().getString(R.string.service_daoqi),
                                        "确认", "", "",
                                        (value, text) -> {

                                        });
                            } else {
                                onCallbackResult.onSuccess("0", "0");
                            }
                        } else {
                            DialogUtils.showSureDialog(context, "提示",
                                    context.getResources().getString(R.string.service_daoqi),
                                    "确认", "", "",
                                    (value, text) -> {

                                    });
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

    /**
     * Same request and the same reply handling as getBaseDataList.
     */
    public static void getBaseData(Context context, String type, final DialogUtils.OnCallbackBaseDataListResult onCallbackResult) {
        HttpParams request = new HttpParams();
        if (!TextUtils.isEmpty(type)) {
            request.put("type", type);
        }
        XHttpUtils.get(context, "https://api.appserver.example:947/baseData/list", request, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<List<BaseDataEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<BaseDataEntity>>>() {
                }.getType());
                if (null != data) {
                    if (data.isSuccess()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            onCallbackResult.onSuccess(data.getData());
                        } else {
                            XToastUtil.showToast(context, "暂无可选数据");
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

    public static void loginOut(Activity context, String uri) {
        // Posts an empty form to uri. A successful reply calls UserInfoUtils.clearUserInfo before
        // the server message is shown as a toast. An unsuccessful reply only shows the toast.
        XHttpUtils.postNo(context, uri, new HttpParams(), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData data = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());

                if (null != data) {
                    if (data.isSuccess()) {
                        UserInfoUtils.clearUserInfo(context);
                    }
                    XToastUtil.showToast(context, data.getMsg());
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

    /*
     * DialogUtils callbacks under the names some screens implement them by; each hands onSuccess
     * on to its own method.
     */
    public interface CallBack extends DialogUtils.OnCallbackResult {
        /**
         * Implementers write only call; code that invokes onSuccess reaches it through the default
         * method below.
         */
        void call(String result, String msg);

        @Override
        default void onSuccess(String result, String msg) {
            call(result, msg);
        }
    }

    public interface OnDataListener extends DialogUtils.OnCallbackResult {
        /**
         * The method has the same name as its interface, which Java allows for methods.
         */
        void OnDataListener(String result, String msg);

        @Override
        default void onSuccess(String result, String msg) {
            OnDataListener(result, msg);
        }
    }

    public interface ShowDataFace extends DialogUtils.OnCallbackResult {
        void serviceContent(String result, String msg);

        @Override
        default void onSuccess(String result, String msg) {
            serviceContent(result, msg);
        }
    }

    /**
     * Adapts the dictionary-list callback, so a DictionaryListFace can be passed to
     * getDictionaryList.
     */
    public interface DictionaryListFace extends DialogUtils.OnCallbackDictionaryListResult {
        void dictionaryData(List<DriverRecruitBean> result);

        @Override
        default void onSuccess(List<DriverRecruitBean> result) {
            dictionaryData(result);
        }
    }
}
