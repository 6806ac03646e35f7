/*
 * Loads a vehicle report and shows it in a WebView, with a Share button. Intent extras supply the
 * VIN, the two image URLs, the order number and the plate. getData posts these values as a JSON
 * report request. getDataInfo posts a token and the two image URLs; on status 200 it caches the
 * returned HTML and renders it through setWeb. On any other status it shows a failure dialog that
 * closes the screen, and sends a refund request for the order. Share asks for storage permissions,
 * captures the scroll view as an image and offers it to the Wechat or WechatMoments platforms.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.graphics.Color;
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
import com.jalvenix.app.entity.ResultThree1Data;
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

public class CarChuXianWebActivity extends Base1Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    /**
     * Used both in requestPermissions and in the AfterPermissionGranted annotation;
     * EasyPermissions matches on this code to run requestCodeQRCodePermissions again once access
     * is granted.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    protected WebView mWebView;
    /**
     * Sent as the "vin" field of the report request.
     */
    private String idCode;
    private String signUrl;
    /**
     * Image URL from the "jsz" extra; getData sends it as "image_url" and getDataInfo as "dpic".
     */
    private String jszUrl;
    private String accessToken;
    /**
     * Sent as "orderSn" when refundMoney asks for a refund.
     */
    private String orderNum;
    private String cph;
    private TextView mBtRight;
    /**
     * Holds the page content that shareImg captures for sharing.
     */
    private NestedScrollView mScrollview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_cx_html;
    }


    @Override
    public void initViews() {
        mWebView = findViewById(R.id.mWebView);
        // A missing extra comes back as null, and org.json's put with a null value leaves that key
        // out of the request body.
        idCode = getIntent().getStringExtra("idCode");
        signUrl = getIntent().getStringExtra("sign");
        jszUrl = getIntent().getStringExtra("jsz");
        orderNum = getIntent().getStringExtra("orderNum");
        cph = getIntent().getStringExtra("cph");
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("分享");
        mBtRight.setTextColor(Color.WHITE);
        mBtRight.setOnClickListener(this);
        mScrollview = findViewById(R.id.mScrollView);
    }

    @Override
    public void getData() {
        // Builds the JSON body for the report request from the intent values read in initViews.
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("vin", idCode);
            mObject.put("notify_url", "https://api.app.example:947/carAccident/callback");
            mObject.put("username", "YOUR_USERNAME");
            mObject.put("password", "YOUR_PASSWORD");
            mObject.put("image_url", jszUrl);
            mObject.put("license_plate", cph);
        } catch (JSONException e) {
            // put only throws for a null name or a non-finite number. Neither can happen with
            // these literal keys and string values, so this wrap only satisfies the checked
            // signature.
            throw new RuntimeException(e);
        }
        String url = "https://saas.evservice.com.cn/api/insurance/getKLReport";
        // Passes null where getDataInfo passes a loading dialog.
        XHttpUtils.postJsons(this, url, mObject, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends a form-style post (HttpParams through post, not postJsons) keyed by the order number.
     * getDataInfo calls it after every non-200 result.
     */
    private void refundMoney() {
        HttpParams mParams = new HttpParams();
        mParams.put("orderSn", orderNum);
        String url = "https://api.app.example:947/memberRecord/refund";
        XHttpUtils.post(this, url, mParams, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests the report page with the token and both image URLs. A loading dialog is handed to
     * XHttpUtils for the duration of the call.
     */
    private void getDataInfo() {
        String url = "http://203.0.113.10:8085/getReport";
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("orderToken", accessToken);
            mObject.put("dpic", jszUrl);
            mObject.put("spic", signUrl);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        XHttpUtils.postJsons(this, url, mObject, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String response) {
                // Gson maps the raw response onto ResultThree1Data. Each check below tests the
                // entity and its status for null before reading the numeric code.
                ResultThree1Data entity = new Gson().fromJson(response, new TypeToken<ResultThree1Data>() {
                }.getType());
                if (entity != null && entity.getStatus() != null && entity.getStatus().getStatus() == 200) {
                    // The HTML is stored under "webString" before it is rendered, so the cached
                    // copy matches what is shown.
                    SharedCacheUtils.put(CarChuXianWebActivity.this, "webString", entity.getData());
                    // hideHtmlTag returns its input unchanged, so the "header" argument does not
                    // alter the page.
                    setWeb(hideHtmlTag(entity.getData(), "header"));
                } else {
                    // Maps the status code to a message. 7002 and 7004 share the same text; 7003,
                    // 8888 and 100401 each have their own. Any other code uses getMsg2Dev plus the
                    // refund sentence; for example, status 500 gives that developer message
                    // followed by the refund notice.
                    String msg = "";
                    if (entity != null && entity.getStatus() != null && entity.getStatus().getStatus() == 7002) {
                        msg = "因原始数据接口限制，暂时无法提供查询，待数据接口恢复后再进行查询，系统将会给你做退款处理";
                    } else if (entity != null && entity.getStatus() != null && entity.getStatus().getStatus() == 7004) {
                        msg = "因原始数据接口限制，暂时无法提供查询，待数据接口恢复后再进行查询，系统将会给你做退款处理";
                    } else if (entity != null && entity.getStatus() != null && entity.getStatus().getStatus() == 7003) {
                        msg = "无法查询该车辆信息，上传的车辆信息可能不能正确，或者该车辆已经注销档案，系统将会给你做退款处理";
                    } else if (entity != null && entity.getStatus() != null && entity.getStatus().getStatus() == 8888) {
                        msg = "请求异常无法查询记录，稍后重试，系统将会给你做退款处理";
                    } else if (entity != null && entity.getStatus() != null && entity.getStatus().getStatus() == 100401) {
                        msg = "你填写的车辆信息不存在，请确认你填写的信息是否准确，系统将会给你做退款处理";
                    } else {
                        msg = entity.getStatus().getMsg2Dev() + "，系统将会给你做退款处理";
                    }
                    // The listener ignores both arguments, so either button closes the activity.
                    DialogUtils.showSureDialog(CarChuXianWebActivity.this, "查询失败", msg, "隐藏", "关闭", "", false, (DialogUtils.DialogListener1) (sure, extra) -> {
                        finish();
                    });
                    // The refund is sent as soon as the dialog is shown, without waiting for the
                    // user to press a button.
                    refundMoney();
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Configures the WebView before loading the given HTML string. JavaScript and DOM storage are
     * turned on, and images load automatically.
     */
    public void setWeb(String data) {
        WebSettings webSettings = mWebView.getSettings();
        //支持JavaScript运行
        webSettings.setJavaScriptEnabled(true);
        // LayoutAlgorithm.SINGLE_COLUMN:适应内容大小，无内容更改
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
        //使用localStorage则必须打开 DomStorage（支持H5存储）
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode only exists from API 21. NEVER_ALLOW blocks http resources inside
        // https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            //当用户点击了当前页面的一个链接时，链接对应的网页将由本方法加载，返回true代表应用自己来处理 URL 的加载 。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every clicked link opens in this same WebView rather than in an outside browser;
                // returning true marks the URL as handled here.
                view.loadUrl(url);
                return true;
            }
        });
        //加载网页内容
        mWebView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
    }

    /**
     * Returns html exactly as given; tag is not read.
     */
    public String hideHtmlTag(String html, String tag) {
        return html;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_right) {
            requestCodeQRCodePermissions();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once all permissions are held.
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * When every permission is granted under code 1, EasyPermissions calls this method again, and
     * the second pass reaches shareImg.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Storage access is requested because the captured image is handed on as a path.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return;
        } else {
            shareImg();
        }
    }

    private void shareImg() {
        // Takes a path for the captured scroll view. When the path is null, no share dialog
        // appears.
        String imageUrl = ScreenShoot.getScrollViewFilePath(mScrollview);
        if (imageUrl != null) {
            DialogUtils.showShareDialog1(this, (sure, extra) -> {
                // "1" shares to Wechat and "2" to WechatMoments; any other value does nothing.
                // Both use the car_dian_chi string with the captured image.
                switch (sure) {
                    case "1": //分享给好友

                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_dian_chi), imageUrl);
                        break;
                    case "2"://分享给朋友圈
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_dian_chi), imageUrl);
                        break;
                }
            });
        }
    }

}
