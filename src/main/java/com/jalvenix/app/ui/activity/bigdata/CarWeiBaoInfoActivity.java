/*
 * Shows a vehicle maintenance-record report for one order by asking a server for it until it is
 * ready, then filling text views and two lists, with a screenshot-share action. getData opens a
 * dialog and sends one request. Its handler then does one of three things: draws the report, shows
 * a failure dialog and requests a refund, or starts a timer that repeats the request. Fields
 * isLunXun and isFirst are shared by the response handler, the polling timer and a 90-second
 * countdown. They stop late work and keep the timer to a single start, and cancel() disposes both
 * subscriptions. Sharing first checks storage permissions, then captures the scroll view as an
 * image.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.Base1Activity;
import com.jalvenix.app.entity.CarWbTsBean;
import com.jalvenix.app.entity.CarWeiBaoEntity;
import com.jalvenix.app.entity.SerStatus1Entity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarWBLsWxAdapter;
import com.jalvenix.app.ui.holder.CarWBWxTsAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so the permission request in
 * requestCodeQRCodePermissions has a listener; the share button click is handled here as well.
 */
public class CarWeiBaoInfoActivity extends Base1Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private RecyclerView mMrecycleJl, mMrecycleZy;
    private TextView mTvVin, mTvOrderNum, mTvBgTime, mTvBgNum, mTvCx, mTvCx1, mTvCx2, mTvCx3, mTvCx4, mTvCx5, mTvCx6;
    private TextView mTvDc1, mTvDc2, mTvDc3, mTvDc4, mTvDc5;
    private TextView mBtRight;
    private NestedScrollView mScrollview;
    /**
     * orderNum is sent as orderSn on every request and again on refund; an empty or missing
     * dataCode selects the countdown progress dialog in getData instead of the plain loading
     * dialog.
     */
    private String idCode, orderNum, dataCode;
    /**
     * Holds whichever dialog getData created; every terminal outcome dismisses it before showing a
     * result or failure dialog.
     */
    private Dialog dialog;
    //轮询
    private boolean isLunXun = true;
    /**
     * mDisposable is the polling timer, captured in onSubscribe; mDisposable1 is the 90-second
     * countdown, and cancel() disposes both.
     */
    private Disposable mDisposable, mDisposable1;
    /**
     * Set only by showReportDialog, so these stay null when the plain loading dialog is used,
     * which is why djsPro checks them for null.
     */
    private ProgressBar progressBar;
    private TextView tvProgressFen;
    /**
     * Every path that starts polling checks and clears this flag, so at most one polling timer is
     * created per activity.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_weibao_info;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("分享");
        mBtRight.setTextColor(Color.WHITE);
        mBtRight.setOnClickListener(this);

        mScrollview = findViewById(R.id.mScrollView);
        // A missing extra comes back as null, and TextUtils.isEmpty treats null like an empty
        // string, so a missing dataCode also leads to the countdown dialog.
        idCode = getIntent().getStringExtra("idCode");
        orderNum = getIntent().getStringExtra("orderNum");
        dataCode = getIntent().getStringExtra("dataCode");

        mTvVin = findViewById(R.id.tv_vin);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mTvBgTime = findViewById(R.id.tv_bg_time);
        mTvBgNum = findViewById(R.id.tv_bg_num);
        mTvCx = findViewById(R.id.tv_cx);
        mTvCx1 = findViewById(R.id.tv_cx1);
        mTvCx2 = findViewById(R.id.tv_cx2);
        mTvCx3 = findViewById(R.id.tv_cx3);
        mTvCx4 = findViewById(R.id.tv_cx4);
        mTvCx5 = findViewById(R.id.tv_cx5);
        mTvCx6 = findViewById(R.id.tv_cx6);
        mMrecycleZy = findViewById(R.id.mRecycle_zy);

        mTvDc1 = findViewById(R.id.tv_dc1);
        mTvDc2 = findViewById(R.id.tv_dc2);
        mTvDc3 = findViewById(R.id.tv_dc3);
        mTvDc4 = findViewById(R.id.tv_dc4);
        mTvDc5 = findViewById(R.id.tv_dc5);

        mMrecycleJl = findViewById(R.id.mRecycle_jl);
        mMrecycleJl.setLayoutManager(new LinearLayoutManager(this));
        // Three columns fit the six check items built in showData into two rows.
        mMrecycleZy.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void getData() {
        if (TextUtils.isEmpty(dataCode)) {
            dialog = showReportDialog(this);
            // Back press and outside taps cannot close the countdown dialog, so it stays until a
            // result, a failure or the timeout dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            //启动进度条
            djsPro();
        } else {
            dialog = DialogUtils.showLoadDialog(this, "");
        }
        // The dialog is shown before the first request, so the response handler always has one to
        // dismiss.
        dialog.show();
        // The first request is sent at once; polling starts only if its response, or its failure,
        // leads to it.
        getDataInfo();
    }

    private void getDataInfo() {
        // A new request object is built on every call because each polling tick calls this method
        // again.
        RequestParams params = new RequestParams("https://api.carreport.example:947/carExternal/getByOrderSn");
        params.addBodyParameter("orderSn", orderNum);
        XHttpUtils.get(this, params, null, new XHttpResultCallBack() {
            // This overload reports a failed request through onFinished alone.
            private boolean answered;

            @Override
            public void onSuccess(String res) {
                // Marks that a body arrived, so onFinished of this same callback instance does not
                // start polling a second way.
                answered = true;
                StrUtils.logAll("ppp", "维保数据: " + res);
                // Once isLunXun is false, after a report, a failure or the timeout, responses from
                // requests still in flight are dropped here.
                if (!isLunXun) return;
                Gson gson = new Gson();
                // This first parse only reads the status object; the typed report is parsed from
                // the same text again below when the status is 200.
                ResultData resultData = gson.fromJson(res, new TypeToken<ResultData<SerStatus1Entity>>() {
                }.getType());
                if (resultData != null && resultData.isSuccess()) {
                    if (resultData.getData() != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null &&
                            ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 200) {
                        try {
                            // Second parse of the same body, this time as the report. Any
                            // exception from it, including a missing nested data object, is caught
                            // below and polling starts once, as while the report is being made.
                            ResultData resultData5 = GsonFactory.getSingletonGson()
                                    .fromJson(res, new TypeToken<ResultData<CarWeiBaoEntity>>() {
                                    }.getType());
                            // reportStatus 1104 draws the report, 1105 ends with a failure dialog
                            // and refund, and 1102 starts polling on the first call; any other
                            // value changes nothing, and a timer that is already running keeps
                            // going.
                            if (((CarWeiBaoEntity) resultData5.getData()).getData().getReportStatus() == 1104) {
                                // The flag is cleared before cancel() so a tick already queued on
                                // the main thread skips its request.
                                isLunXun = false;
                                if (dialog != null) dialog.dismiss();
                                mScrollview.setVisibility(View.VISIBLE);
                                //已出报告
                                mTvVin.setText("车辆VIN码：" + ((CarWeiBaoEntity) resultData5.getData()).getData().getVin());
                                mTvOrderNum.setText("订单编号：" + orderNum);
                                showData(((CarWeiBaoEntity) resultData5.getData()).getData().getVinInfo(), ((CarWeiBaoEntity) resultData5.getData()).getData().getReportJson());
                                // Disposing the countdown as well keeps the timeout dialog from
                                // appearing over a report that has already been drawn.
                                cancel();
                            } else if (((CarWeiBaoEntity) resultData5.getData()).getData().getReportStatus() == 1105) {
                                //车辆查询失败
                                if (dialog != null) dialog.dismiss();
                                isLunXun = false;
                                // The dialog's button callback finishes the activity; refundMoney
                                // below runs at once and does not wait for the user to press it.
                                DialogUtils.showSureDialog(CarWeiBaoInfoActivity.this, "查询失败", "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false,
                                        (object, pos) -> {
                                            finish();
                                        });
                                refundMoney();
                                cancel();
                            } else if (((CarWeiBaoEntity) resultData5.getData()).getData().getReportStatus() == 1102) {
                                if (isFirst) {
                                    //正在生成报告，开始轮询
                                    djsTime();
                                    isFirst = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isFirst) {
                                //开始轮询
                                djsTime();
                                isFirst = false;
                            }
                        }
                    } else if (resultData.getData() == null) {
                        if (isFirst) {
                            //开始轮询
                            djsTime();
                            isFirst = false;
                        }
                    } else if (resultData != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null &&
                            ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 7001 ||
                            resultData != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null &&
                                    ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 100402 ||
                            resultData != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null &&
                                    ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 7003) {
                        //原始数据接口限制
                        if (dialog != null) dialog.dismiss();
                        isLunXun = false;
                        DialogUtils.showSureDialog(CarWeiBaoInfoActivity.this, "查询失败", "因原始数据接口限制，暂时无法提供查询，待数据接口恢复后再进行查询，系统将会自动给你做退款处理", "隐藏", "关闭", "", false,
                                (object, pos) -> {
                                    finish();
                                });
                        refundMoney();
                        cancel();
                    } else if (resultData != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null &&
                            ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 100412 ||
                            resultData != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null
                                    && ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 7005) {
                        //车辆信息不正确或已被注销
                        if (dialog != null) dialog.dismiss();
                        isLunXun = false;
                        DialogUtils.showSureDialog(CarWeiBaoInfoActivity.this, "查询失败", "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false,
                                (object, pos) -> {
                                    finish();
                                });
                        refundMoney();
                        cancel();
                    } else if (resultData != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null &&
                            ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 8888) {
                        //请求异常
                        isLunXun = false;
                        if (dialog != null) dialog.dismiss();
                        DialogUtils.showSureDialog(CarWeiBaoInfoActivity.this, "查询失败", "请求异常无法查询记录，稍后重试，系统将会自动给你做退款处理", "隐藏", "关闭", "", false,
                                (object, pos) -> {
                                    finish();
                                });
                        refundMoney();
                        cancel();
                    } else if (resultData != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null &&
                            ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 100401) {
                        isLunXun = false;
                        if (dialog != null) dialog.dismiss();
                        DialogUtils.showSureDialog(CarWeiBaoInfoActivity.this, "查询失败", "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false,
                                (object, pos) -> {
                                    finish();
                                });
                        refundMoney();
                        cancel();
                    } else if (resultData != null && ((SerStatus1Entity) resultData.getData()).getStatus() != null &&
                            ((SerStatus1Entity) resultData.getData()).getStatus().getStatus() == 100201) {
                        if (isFirst) {
                            //开始轮询
                            djsTime();
                            isFirst = false;
                        }
                    } else {
                        if (isFirst) {
                            //开始轮询
                            djsTime();
                            isFirst = false;
                        }
                    }
                } else {
                    //查询失败
                    if (dialog != null) dialog.dismiss();
                    // This branch covers a null parse result or a response not marked successful;
                    // either one ends the query with a refund.
                    isLunXun = false;
                    DialogUtils.showSureDialog(CarWeiBaoInfoActivity.this, "查询失败", "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false,
                            (object, pos) -> {
                                finish();
                            });
                    refundMoney();
                    cancel();
                }
            }

            // This callback class reports a failed request only through onFinished, which handles
            // it below.
            @Override
            public void onFailed(int statusCode, String errMsg) {

            }

            @Override
            public void onFinished() {
                // Runs after success or failure. For example, if the first request times out,
                // answered is still false and both flags are true, so polling starts. After a body
                // has arrived, onSuccess has already decided.
                if (!answered && isLunXun && isFirst) {
                    //开始轮询
                    djsTime();
                    isFirst = false;
                }
            }
        });
    }


    /**
     * Either argument may be null; its section then keeps the text from the layout. The two lists
     * are filled only when reportJson is present.
     */
    private void showData(CarWeiBaoEntity.DataBean.VinInfoBean vinInfo, CarWeiBaoEntity.DataBean.ReportJsonBean reportJson) {
        if (vinInfo != null) {
            mTvCx.setText(vinInfo.getBrand());
            mTvCx1.setText(vinInfo.getName());
            mTvCx3.setText(vinInfo.getDisplacement());
            mTvCx4.setText(vinInfo.getEnvironmentalstandards());
            mTvCx6.setText(vinInfo.getGeartype());
        }
        if (reportJson != null) {
            mTvBgTime.setText("报告时间：" + reportJson.getMakeReportDate());
            mTvBgNum.setText("报告编号：" + reportJson.getReportNo());
            mTvCx2.setText(reportJson.getProductionArea());
            mTvCx5.setText(reportJson.getCarType());

            //公里数
            if (!TextUtils.isEmpty(reportJson.getMileageEstimate())) {
                // A mileage of exactly "0" shows as "/", just as an empty value does.
                mTvDc1.setText(reportJson.getMileageEstimate().equals("0") ? "/" : reportJson.getMileageEstimate());
            } else {
                mTvDc1.setText("/");
            }

            //年平均公里数
            mTvDc2.setText(reportJson.getMileageEveryYear());
            //保养次数
            mTvDc4.setText(StrUtils.getDev(reportJson.getMainTainTimes(), "/"));

            //最近一次维修日期，没有则从记录中取
            if (!TextUtils.isEmpty(reportJson.getLastRepairTime())) {
                mTvDc5.setText(reportJson.getLastRepairTime());
            } else {
                // The fallback scans records in list order and takes the first whose type contains
                // 维修 or 小修. For example, with types [保养, 小修], the second record's date is shown;
                // with no match, the view keeps its layout text.
                if (reportJson.getNormalRepairRecords() != null && reportJson.getNormalRepairRecords().size() > 0 &&
                        reportJson.getNormalRepairRecords().get(0) != null) {
                    for (int i = 0; i < reportJson.getNormalRepairRecords().size(); i++) {
                        String type = reportJson.getNormalRepairRecords().get(i).getType();
                        if (!TextUtils.isEmpty(type) && (type.contains("维修") || type.contains("小修"))) {
                            mTvDc5.setText(reportJson.getNormalRepairRecords().get(i).getDate());
                            break;
                        }
                    }
                } else {
                    // This is reached only when the record list is null, empty or starts with a
                    // null entry, and the empty last-repair time is passed on.
                    mTvDc5.setText(StrUtils.getDev(reportJson.getLastRepairTime(), "/"));
                }
            }
            //最近一次保养日期
            Log.i("ccc", "showData: " + reportJson.getLastMainTainTime());
            if (!TextUtils.isEmpty(reportJson.getLastMainTainTime())) {
                mTvDc3.setText(StrUtils.getDev(reportJson.getLastMainTainTime(), "/"));
            } else {
                if (reportJson.getNormalRepairRecords() != null && reportJson.getNormalRepairRecords().size() > 0 &&
                        reportJson.getNormalRepairRecords().get(0) != null) {
                    // This scan matches 保养 instead and fills the maintenance date view; it follows
                    // the same first-match rule as the repair scan.
                    for (int i = 0; i < reportJson.getNormalRepairRecords().size(); i++) {
                        String type = reportJson.getNormalRepairRecords().get(i).getType();
                        if (!TextUtils.isEmpty(type) && type.contains("保养")) {
                            mTvDc3.setText(reportJson.getNormalRepairRecords().get(i).getDate());
                            break;
                        }
                    }
                } else {
                    mTvDc3.setText(StrUtils.getDev(reportJson.getLastMainTainTime(), "/"));
                }
            }


            //维修保养记录
            mMrecycleJl.setAdapter(new CarWBLsWxAdapter(reportJson.getNormalRepairRecords()));
            //排查项
            List<CarWbTsBean> carWbTsBeans = new ArrayList<>();
            // The six check items share the same order, label and two-icon pattern; getImg picks
            // each icon from the same flag string that is stored in the bean.
            carWbTsBeans.add(new CarWbTsBean(reportJson.getCarFireFlag(), "火烧排查",
                    getImg(reportJson.getCarFireFlag(), R.mipmap.ic_huosgao, R.mipmap.ic_huosgao_e)));
            carWbTsBeans.add(new CarWbTsBean(reportJson.getCarWaterFlag(), "水泡排查",
                    getImg(reportJson.getCarWaterFlag(), R.mipmap.ic_shuipao, R.mipmap.ic_shuipao_f)));
            carWbTsBeans.add(new CarWbTsBean(reportJson.getCarComponentRecordsFlag(), "重要组件排查",
                    getImg(reportJson.getCarComponentRecordsFlag(), R.mipmap.ic_zyzujian, R.mipmap.ic_zyzujian_f)));
            carWbTsBeans.add(new CarWbTsBean(reportJson.getCarConstructRecordsFlag(), "结构件排查",
                    getImg(reportJson.getCarConstructRecordsFlag(), R.mipmap.ic_jiegou, R.mipmap.ic_jiegou_e)));
            carWbTsBeans.add(new CarWbTsBean(reportJson.getCarOutsideRecordsFlag(), "外观覆盖件排查",
                    getImg(reportJson.getCarOutsideRecordsFlag(), R.mipmap.ic_wgfugai, R.mipmap.ic_wgfugai_e)));
            carWbTsBeans.add(new CarWbTsBean(reportJson.getMileageIsNormalFlag(), "公里数是否正常",
                    getImg(reportJson.getMileageIsNormalFlag(), R.mipmap.ic_glishuzc, R.mipmap.ic_glishuzc_e)));
            mMrecycleZy.setAdapter(new CarWBWxTsAdapter(carWbTsBeans));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sharing goes through the permission check, which calls shareImg directly when both
            // permissions are already held.
            case R.id.bt_right:
                //分享图片
                requestCodeQRCodePermissions();
                break;
            default:
                break;
        }
    }

    private void shareImg() {
        // The whole scroll view content, not only the visible part, is saved as an image on the
        // given background color; a null path means no share dialog opens.
        String saveImagePath = ScreenShoot.getScrollViewFilePath(mScrollview, Color.parseColor("#C5D5FF"));
        if (saveImagePath != null) {
            // The dialog callback passes "1" for a chat share and "2" for a moments share; both
            // send the same image and title string.
            DialogUtils.showShareDialog1(this, (object, pos) -> {
                switch (object) {
                    case "1":
                        //微信好友
                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_dian_chi), saveImagePath);
                        break;
                    case "2":
                        //微信朋友圈
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_dian_chi), saveImagePath);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once all permissions are held.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * 请求存储权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Both read and write storage permissions must be held before the screenshot file is made.
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }

    /**
     * Whatever getDev returns for the flag, with "0" as the fallback argument, is compared to "0":
     * a match gives old, anything else gives sure. For example, "1" gives the sure icon.
     */
    private int getImg(String type, int old, int sure) {
        if (StrUtils.getDev(type, "0").equals("0")) {
            return old;
        } else {
            return sure;
        }
    }

    private void djsTime() {
        // The first tick comes after 2 s and then one every 5 s, at 2, 7, 12 s and so on, and each
        // is observed on the main thread. The timer never completes by itself and runs until
        // cancel() disposes it.
        Observable.interval(2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // subscribe(Observer) returns nothing, so the disposable is captured here
                        // for cancel() to use later.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Ticks that were already scheduled still arrive after a terminal outcome
                        // until disposal, so this check keeps them from sending requests.
                        if (isLunXun) {
                            getDataInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Dialog showReportDialog(Activity activity) {
        // A local dialog is built and returned; getData stores it in the field, and the progress
        // views inside it are kept in fields for djsPro.
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_report_progress, null);
        //设置透明背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置宽度及位置
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 70% of the screen width; for example, 1080 px gives 756 px.
        params.width = (int) (dm.widthPixels * 0.7);
        dialog.getWindow().setAttributes(params);

        progressBar = inflate.findViewById(R.id.progress1);
        tvProgressFen = inflate.findViewById(R.id.tv_fen);
        return dialog;
    }

    private void djsPro() {

        // Emits 0 through 89, one per second, starting at once, and then completes. The label and
        // bar therefore climb from 0% to 89% over about 89 seconds, and completion triggers the
        // timeout.
        mDisposable1 = Observable.intervalRange(0, 90, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())               //设置在io线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //操作使用的线程
                .doOnNext(second -> {
                    if (tvProgressFen != null) {
                        tvProgressFen.setText(second + "%");
                    }
                    if (progressBar != null) {
                        // The Long tick is turned into an int through its string form; values stay
                        // below 90.
                        progressBar.setProgress(Integer.parseInt(String.valueOf(second)));
                    }
                })
                .doOnComplete(() -> {
                    //超时仍未出报告
                    if (isLunXun) {
                        // The timeout acts only if no terminal outcome has happened yet. It shows
                        // its own message and, unlike the failure branches of the response
                        // handler, does not call refundMoney.
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        DialogUtils.showSureDialog(CarWeiBaoInfoActivity.this, "查询失败", getString(R.string.cx_hs_tishi1), "隐藏", "关闭", "", false,
                                (object, pos) -> {
                                    finish();
                                });
                        cancel();
                    }
                })
                .subscribe();
    }


    /**
     * The null and isDisposed checks allow repeated calls, for example from a terminal branch and
     * again from onDestroy; clearing the fields makes later calls do nothing.
     */
    private void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mDisposable1 != null && !mDisposable1.isDisposed()) {
            mDisposable1.dispose();
            mDisposable1 = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops ticks and the countdown from touching views or sending requests
        // after the activity is gone.
        cancel();
    }

    private void refundMoney() {
        // The refund is requested with the same order number that the report requests use.
        FactoryUtils.refund(this, "https://api.carreport.example:947/memberRecord/refund", orderNum);
    }


}
