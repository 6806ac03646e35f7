/*
 * Runs a paid battery report lookup for one vehicle, shows the returned HTML report in a WebView,
 * and offers a share button for a screenshot of it. initViews reads the VIN (idCode) and the
 * payment order number from the intent. getData posts the VIN, and on status 200 stores the
 * returned outTradeNo in accessToken and calls getDataInfo, which posts that token to fetch the
 * report. Any failed or non-200 step shows a failure dialog whose button finishes the screen, and
 * it also calls refundMoney for orderPayNum. Sharing passes through the storage permission check
 * before the scroll view is captured.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.Base1Activity;
import com.jalvenix.app.entity.ResultThree2Data;
import com.jalvenix.app.entity.ResultThreeData;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.base.frame.utils.SharedCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CarDianChiInfoActivity extends Base1Activity implements View.OnClickListener , EasyPermissions.PermissionCallbacks {
    protected WebView mWebView;
    private TextView mBtRight;
    /**
     * VIN sent in the first request, read from the idCode intent extra.
     */
    private String idCode;
    /**
     * Token linking the two requests: it is set from the first response's outTradeNo and sent as
     * orderToken in the second.
     */
    private String accessToken;
    private NestedScrollView mScrollview;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private String orderNum;
    /**
     * Payment order number that refundMoney sends as orderSn.
     */
    private String orderPayNum;

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("分享");
        mBtRight.setTextColor(0xFFFFFFFF);
        mBtRight.setOnClickListener(this);
        mScrollview=findViewById(R.id.mScrollView);
        idCode= getIntent().getStringExtra("idCode");
        // The intent's orderNum extra is stored in orderPayNum, the field refundMoney reads.
        orderPayNum= getIntent().getStringExtra("orderNum");
        mWebView = findViewById(R.id.mWebView);

    }

    @Override
    public void getData() {
        JSONObject jsonBody=new JSONObject();
        try {
            jsonBody.put("vin",idCode);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String url="http://203.0.113.10:8085/battery/request";
        // The loading dialog stays up across both requests: the success path hands it to
        // getDataInfo instead of dismissing it, while each failure path dismisses it itself.
        Dialog dialog= DialogUtils.showLoadDialog(this,"");
        if (dialog!=null) {
            dialog.show();
        }
        XHttpUtils.postJsons(this, url,  jsonBody, null,new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultThreeData finalData= new Gson().fromJson(result, new TypeToken<ResultThreeData>() {}.getType());
                // Status 200 is the only path that goes on to the report request; every other
                // outcome, including a null parse result, falls through to the failure dialog and
                // a refund.
                if (finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==200) {
                    accessToken=finalData.getData().getOutTradeNo();
                    getDataInfo(dialog);
                } else {
                    String msg="";
                    // Known status codes map to fixed user messages, and 7002 and 100202 share
                    // one. An unknown code shows the server's getMsg2Dev text, and a missing
                    // status shows the generic retry message. For example, status 100401 selects
                    // the message asking the user to check the VIN.
                    if (finalData!=null  && finalData.getStatus()!=null && finalData.getStatus().getStatus()==7003) {
                        msg="因原始数据接口限制，暂时无法提供查询，待数据接口恢复后再进行查询";
                    } else if ((finalData!=null  && finalData.getStatus()!=null && finalData.getStatus().getStatus()==7002) || (finalData!=null  && finalData.getStatus()!=null && finalData.getStatus().getStatus()==100202)) {
                        msg="无法查询该车辆信息，上传的车辆信息可能不能正确，或者该车辆已经注销档案";
                    } else if (finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==8888) {
                        msg="请求异常无法查询记录，稍后重试";
                    } else if (finalData!=null  && finalData.getStatus()!=null && finalData.getStatus().getStatus()==100401) {
                        msg="你填写的车辆识别代码VIN码不正确，请核实后重新填写";
                    } else {
                        msg=(finalData!=null && finalData.getStatus()!=null) ? finalData.getStatus().getMsg2Dev() : "请求异常无法查询记录，稍后重试";
                    }
                    DialogUtils.showSureDialog(CarDianChiInfoActivity.this, "查询失败", msg, "隐藏", "关闭", "", false,
                            (v, text) -> {
                                finish();
                            });
                    // The refund request starts right after the dialog is shown, not when the user
                    // closes it.
                    refundMoney();
                    if (dialog!=null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                DialogUtils.showSureDialog(CarDianChiInfoActivity.this, "查询失败", "请求异常无法查询记录，稍后重试", "隐藏", "关闭", "", false,
                        (v, text) -> {
                            finish();
                        });
                refundMoney();


            }


            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Posts orderSn to the refund endpoint; all three callbacks are empty, so the refund outcome
     * is never shown to the user. It is called from both failure branches of getData and both
     * failure branches of getDataInfo.
     */
    private void refundMoney() {
        HttpParams httpParams=new HttpParams();
        httpParams.put("orderSn", orderPayNum);
        XHttpUtils.post(this, "https://api.service-host.example:947/memberRecord/refund", httpParams, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }


            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Second step: sends the token from getData as orderToken and passes the loading dialog to
     * XHttpUtils.postJsons along with the callback. The raw response is cached under dcString
     * before parsing, whatever its status.
     */
    private void getDataInfo(Dialog dialog) {
        JSONObject jsonBody=new JSONObject();
        try {
            jsonBody.put("orderToken",accessToken);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String url="http://203.0.113.10:8085/battery/get";

        XHttpUtils.postJsons(this, url,  jsonBody, dialog,new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                SharedCacheUtils.put(CarDianChiInfoActivity.this,"dcString",result);
                ResultThree2Data finalData= new Gson().fromJson(result, new TypeToken<ResultThree2Data>() {}.getType());
                if (finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==200) {
                    try {
                        // On success the data field is read again from the raw JSON as a string,
                        // not taken from the parsed ResultThree2Data. It then passes through
                        // hideHtmlTag, which returns its input unchanged, before loading.
                        JSONObject jsonObject=new JSONObject(result);
                        String htmlString=jsonObject.getString("data");
                        setWeb(hideHtmlTag(htmlString, ""));

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    String msg="";
                    if (finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==7003) {
                        msg="因原始数据接口限制，暂时无法提供查询，待数据接口恢复后再进行查询";
                    } else if ((finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==7002)|| (finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==100202)) {
                        msg="无法查询该车辆信息，上传的车辆信息可能不能正确，或者该车辆已经注销档案";
                    } else if (finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==8888) {
                        msg="请求异常无法查询记录，稍后重试";
                    } else if (finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==100401) {
                        msg="你填写的车辆识别代码VIN码不正确，请核实后重新填写";
                    } else if (finalData!=null && finalData.getStatus()!=null && finalData.getStatus().getStatus()==100201) {
                        // status 100201 shows the dialog with an empty message
                    } else {
                        msg=(finalData!=null && finalData.getStatus()!=null) ? finalData.getStatus().getMsg2Dev() : "请求异常无法查询记录，稍后重试";
                    }
                    DialogUtils.showSureDialog(CarDianChiInfoActivity.this, "查询失败", msg, "隐藏", "关闭", "", false,
                            (v, text) -> {
                                finish();
                            });
                    refundMoney();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                DialogUtils.showSureDialog(CarDianChiInfoActivity.this, "查询失败", "请求异常无法查询记录，稍后重试", "隐藏", "关闭", "", false,
                        (v, text) -> {
                            finish();
                        });
                refundMoney();


            }


            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Loads the report HTML string into mWebView with JavaScript enabled; the settings and client
     * are applied again on every call before the content loads.
     */
    public void setWeb(String htmlString) {
        WebView webView = mWebView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version guard; on those
            // versions HTTP resources are blocked inside HTTPS pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps any link the user taps inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadDataWithBaseURL("", htmlString, "text/html", "utf-8", null);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_right) {
            requestCodeQRCodePermissions();
        }
    }

    private void shareImg() {
        // The share image is a capture of the whole scroll view; if ScreenShoot returns no path,
        // no share dialog appears.
        String path= ScreenShoot.getScrollViewFilePath(mScrollview);
        if (path!=null) {
            DialogUtils.showShareDialog1(this, (type, qrcode) -> {
                // Type 1 shares to Wechat and type 2 to WechatMoments, both titled with the
                // car_dian_chi string; any other type does nothing.
                switch (type) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_dian_chi), path);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_dian_chi), path);
                        break;
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_dianchi_html;
    }
    public String hideHtmlTag(String inputString, String TagName) {
        return inputString;
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once all permissions are held.
    }

    /**
     * EasyPermissions calls this method again once all requested permissions are granted, so the
     * share starts either directly here or after the grant.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Both storage permissions are requested because the share works from a file path of the
        // captured image.
        String[] perms = {  Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
