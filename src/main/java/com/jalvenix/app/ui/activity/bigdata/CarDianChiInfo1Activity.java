/*
 * Shows a battery report for one paid order. getData opens a waiting dialog and sends the first
 * request. The callback then renders the report, starts polling if it is not already running, or
 * ends the query with a failure dialog and a refund request. Two RxJava timers share the isLunXun
 * and isFirst flags with that callback: a poll that repeats the request every 5 seconds, and, when
 * no dataCode is passed in, a 90-tick progress countdown that ends the wait with a failure dialog.
 * cancel disposes both timers. The share button asks for storage permissions, then saves the
 * report scroll view as an image and offers it to WeChat chat or Moments.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.Base1Activity;
import com.jalvenix.app.entity.DianChiInfoEntity;
import com.jalvenix.app.entity.SerStatus1Entity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.widget.MyPolygonView;
import com.jalvenix.app.widget.SemicircleProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnClickListener for the share button and EasyPermissions.PermissionCallbacks so the
 * storage permission request can report back; both permission callbacks have empty bodies.
 */
public class CarDianChiInfo1Activity extends Base1Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    /**
     * View references filled once in initViews and written by showData, so showData must not run
     * before initViews.
     */
    private TextView mTvVin;
    private TextView mTvOrderNum;
    private TextView mTvBgTime;
    private TextView mTvBgNum;
    private TextView mTvCx;
    private TextView mTvCx1;
    private TextView mTvCx6;
    private SemicircleProgress mProgressFen;
    private TextView mTvDcFs;
    private TextView mTvDcDj;
    private TextView mTvBxlc;
    private TextView mTvSyts;
    private TextView mTvTbTime;
    private LinearLayout mLinTb1;
    private TextView mTvTbBxlc;
    private TextView mTvTbHlc;
    private LinearLayout mLinTb2;
    private TextView mTvDcj6;
    private TextView mTvDcj9;
    private TextView mTvDcj7;
    private TextView mTvDcj10;
    private TextView mTvDc1;
    private TextView mTvDc2;
    private TextView mTvDc3;
    private TextView mTvDc6;
    private TextView mTvDcj4;
    private TextView mTvDc5;
    private TextView mTvDcj8;
    private TextView mTvDcj1;
    private TextView mTvDcj2;
    private TextView mTvDcj3;
    private TextView mTvDcj5;
    private NestedScrollView mScrollview;
    private TextView mBtRight;
    private TextView mTvCfd;
    private TextView mTvCfd1;
    private TextView mTvCfd2;
    private TextView mTvCfd3;
    private TextView mTvCfd4;
    private TextView mTvCfd5;
    private TextView mTvCfd6;
    private TextView mTvCfd7;
    private TextView mTvCfd8;
    private TextView mTvCfd9;
    private TextView mTvCfd10;
    private TextView mTvCfd101;
    private TextView mTvCfd11;
    private TextView mTvXs;
    private TextView mTvXs1;
    private TextView mTvXs2;
    private TextView mTvXs3;
    private TextView mTvXs4;
    private TextView mTvXs5;
    private TextView mTvXs6;
    private TextView mTvXs7;
    private TextView mTvXs8;
    private TextView mTvXs9;
    private TextView mTvBj;
    private TextView mTvBjZ;
    private TextView mTvBj1;
    private TextView mTvBj1Z;
    private TextView mTvBj2;
    private TextView mTvBj2Z;
    private TextView mTvBj3;
    private TextView mTvBj3Z;
    private TextView mTvBj4;
    private TextView mTvBj4Z;
    private TextView mTvBj5;
    private TextView mTvBj5Z;
    private TextView mTvBj6;
    private TextView mTvBj6Z;
    private TextView mTvBj7;
    private TextView mTvBj7Z;
    private TextView mTvBj8;
    private TextView mTvBj8Z;
    private TextView mTvBj9;
    private TextView mTvBj9Z;
    private TextView mTvBj10;
    private TextView mTvBj10Z;
    private MyPolygonView myPolygonView;
    private TextView mTvXs10;
    private TextView mTvXs11;
    private TextView mTvXs12;
    private TextView mTvCfd12;
    private TextView mTvCfd13;
    private TextView mTvCfd14;
    private TextView mTvCfd15;
    private TextView mTvCfd161;
    private TextView mTvCfd16;
    /**
     * Set by showReportDialog from the progress dialog's layout and updated on each countdown
     * tick; djsPro checks them for null before use.
     */
    private ProgressBar progressBar;
    private TextView tvProgressFen;
    /**
     * Only used to choose the waiting dialog in getData: empty or absent gives the progress
     * countdown with a timeout, anything else gives a plain loading dialog with no timeout.
     */
    private String dataCode;
    /**
     * Whichever waiting dialog getData created; every end state of the query dismisses it before
     * showing the report or a failure dialog.
     */
    private Dialog dialog;
    private TextView tvTotalzf;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_dian_chi_info;
    }

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @Override
    public void initViews() {

        // The shared title-bar button is relabelled here as the share action, with white text, and
        // routed to onClick.
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("分享");
        mBtRight.setTextColor(0xffffffff);
        mBtRight.setOnClickListener(this);
        mScrollview = findViewById(R.id.mScrollView);

        idCode = getIntent().getStringExtra("idCode");
        // The order number is sent in each status request, shown in the report header and passed
        // to the refund call; a missing extra leaves it null.
        orderPayNum = getIntent().getStringExtra("orderNum");
        dataCode = getIntent().getStringExtra("dataCode");//报告的dataCode


        mTvVin = findViewById(R.id.tv_vin);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mTvBgTime = findViewById(R.id.tv_bg_time);
        mTvBgNum = findViewById(R.id.tv_bg_num);
        mTvCx = findViewById(R.id.tv_cx);
        mTvCx1 = findViewById(R.id.tv_cx1);
        mTvCx6 = findViewById(R.id.tv_cx6);
        mProgressFen = findViewById(R.id.progress_fen);
        mTvDcFs = findViewById(R.id.tv_dc_fs);
        mTvDcDj = findViewById(R.id.tv_dc_dj);
        mTvBxlc = findViewById(R.id.tv_bxlc);
        mTvSyts = findViewById(R.id.tv_syts);
        mTvTbTime = findViewById(R.id.tv_tb_time);
        mLinTb1 = findViewById(R.id.lin_tb1);
        mTvTbBxlc = findViewById(R.id.tv_tb_bxlc);
        mTvTbHlc = findViewById(R.id.tv_tb_hlc);
        mLinTb2 = findViewById(R.id.lin_tb2);
        mTvDcj6 = findViewById(R.id.tv_dcj6);
        mTvDcj9 = findViewById(R.id.tv_dcj9);
        mTvDcj7 = findViewById(R.id.tv_dcj7);
        mTvDcj10 = findViewById(R.id.tv_dcj10);

        mTvDc1 = findViewById(R.id.tv_dc1);
        mTvDc2 = findViewById(R.id.tv_dc2);
        mTvDc3 = findViewById(R.id.tv_dc3);
        mTvDc6 = findViewById(R.id.tv_dc6);
        mTvDcj4 = findViewById(R.id.tv_dcj4);
        mTvDc5 = findViewById(R.id.tv_dc5);
        mTvDcj8 = findViewById(R.id.tv_dcj8);

        mTvDcj1 = findViewById(R.id.tv_dcj1);
        mTvDcj2 = findViewById(R.id.tv_dcj2);
        mTvDcj3 = findViewById(R.id.tv_dcj3);
        mTvDcj5 = findViewById(R.id.tv_dcj5);
        mTvCfd = findViewById(R.id.tv_cfd);
        mTvCfd1 = findViewById(R.id.tv_cfd1);
        mTvCfd2 = findViewById(R.id.tv_cfd2);
        mTvCfd3 = findViewById(R.id.tv_cfd3);
        mTvCfd4 = findViewById(R.id.tv_cfd4);
        mTvCfd5 = findViewById(R.id.tv_cfd5);
        mTvCfd6 = findViewById(R.id.tv_cfd6);
        mTvCfd7 = findViewById(R.id.tv_cfd7);
        mTvCfd8 = findViewById(R.id.tv_cfd8);
        mTvCfd9 = findViewById(R.id.tv_cfd9);
        mTvCfd10 = findViewById(R.id.tv_cfd10);
        mTvCfd101 = findViewById(R.id.tv_cfd101);
        mTvCfd11 = findViewById(R.id.tv_cfd11);
        mTvCfd12 = findViewById(R.id.tv_cfd12);
        mTvCfd13 = findViewById(R.id.tv_cfd13);
        mTvCfd14 = findViewById(R.id.tv_cfd14);
        mTvCfd15 = findViewById(R.id.tv_cfd15);
        mTvCfd16 = findViewById(R.id.tv_cfd16);
        mTvCfd161 = findViewById(R.id.tv_cfd161);

        mTvXs = findViewById(R.id.tv_xs);
        mTvXs1 = findViewById(R.id.tv_xs1);
        mTvXs2 = findViewById(R.id.tv_xs2);
        mTvXs3 = findViewById(R.id.tv_xs3);
        mTvXs4 = findViewById(R.id.tv_xs4);
        mTvXs5 = findViewById(R.id.tv_xs5);
        mTvXs6 = findViewById(R.id.tv_xs6);
        mTvXs7 = findViewById(R.id.tv_xs7);
        mTvXs8 = findViewById(R.id.tv_xs8);
        mTvXs9 = findViewById(R.id.tv_xs9);
        mTvXs10 = findViewById(R.id.tv_xs10);
        mTvXs11 = findViewById(R.id.tv_xs11);
        mTvXs12 = findViewById(R.id.tv_xs12);

        mTvBj = findViewById(R.id.tv_bj);
        mTvBjZ = findViewById(R.id.tv_bjz);
        mTvBj1 = findViewById(R.id.tv_bj1);
        mTvBj1Z = findViewById(R.id.tv_bj1z);
        mTvBj2 = findViewById(R.id.tv_bj2);
        mTvBj2Z = findViewById(R.id.tv_bj2z);
        mTvBj3 = findViewById(R.id.tv_bj3);
        mTvBj3Z = findViewById(R.id.tv_bj3z);
        mTvBj4 = findViewById(R.id.tv_bj4);
        mTvBj4Z = findViewById(R.id.tv_bj4z);
        mTvBj5 = findViewById(R.id.tv_bj5);
        mTvBj5Z = findViewById(R.id.tv_bj5z);
        mTvBj6 = findViewById(R.id.tv_bj6);
        mTvBj6Z = findViewById(R.id.tv_bj6z);
        mTvBj7 = findViewById(R.id.tv_bj7);
        mTvBj7Z = findViewById(R.id.tv_bj7z);
        mTvBj8 = findViewById(R.id.tv_bj8);
        mTvBj8Z = findViewById(R.id.tv_bj8z);
        mTvBj9 = findViewById(R.id.tv_bj9);
        mTvBj9Z = findViewById(R.id.tv_bj9z);
        mTvBj10 = findViewById(R.id.tv_bj10);
        mTvBj10Z = findViewById(R.id.tv_bj10z);

        myPolygonView = findViewById(R.id.myPolygonView);
        tvTotalzf = findViewById(R.id.tv_total_zf);


    }

    /**
     * Expects initViews to have run first, because it reads dataCode and the request reads
     * orderPayNum.
     */
    @Override
    public void getData() {
        // With no dataCode the wait is bounded: the progress dialog cannot be dismissed by the
        // user, and djsPro counts up to 89 percent over about 89 seconds before failing the query.
        if (TextUtils.isEmpty(dataCode)) {
            dialog = showReportDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            djsPro();
        } else {
            dialog = DialogUtils.showLoadDialog(this, "");
        }
        dialog.show();
        // The first request goes out at once; polling starts only from the callback, and only if
        // this first response does not already end the query.
        getDataInfo();
    }

    private String idCode;
    private String orderPayNum;
    /**
     * True while the query is open; it is cleared on success, on each failure branch and on
     * timeout, and after that late responses and poll ticks do nothing.
     */
    private boolean isLunXun = true;
    /**
     * Makes djsTime subscribe at most once, whichever pending branch or onFinished reaches it
     * first.
     */
    private boolean isFirst = true;

    /**
     * Sends one GET for the order and sorts the reply by its nested status code: 200 shows the
     * report, the listed failure codes end the query and ask for a refund, and any other code or a
     * missing data object leaves the query pending.
     */
    private void getDataInfo() {
        RequestParams params = new RequestParams("https://api.carreport.example:947/carExternal/getByOrderSn");
        params.addBodyParameter("orderSn", orderPayNum);
        XHttpUtils.get(this, params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {

                StrUtils.logAll("ppp", "电池数据" + result);
                // A reply that arrives after the query ended, such as one still in flight when the
                // countdown ran out, is dropped here so it cannot show a second dialog or send a
                // second refund.
                if (!isLunXun) {
                    return;
                }
                ResultData<SerStatus1Entity> bean;
                Gson gson = new Gson();
                // This first parse reads only the status wrapper; the same text is parsed again as
                // DianChiInfoEntity with GsonFactory's shared Gson only when the status is 200.
                bean = gson.fromJson(result, new TypeToken<ResultData<SerStatus1Entity>>() {
                }.getType());
                if (bean != null && bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 200) {
                        ResultData<DianChiInfoEntity> bean1 = GsonFactory.getSingletonGson().fromJson(result, new TypeToken<ResultData<DianChiInfoEntity>>() {
                        }.getType());
                        // Clearing the flag first makes any tick or reply that follows a no-op,
                        // and cancel below stops the countdown so its completion cannot show the
                        // timeout dialog over the report.
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        mScrollview.setVisibility(View.VISIBLE);
                        // The report sits two levels down: the outer ResultData's data holds
                        // another data object that carries getReportData.
                        showData(bean1.getData().getData().getReportData());
                        cancel();

                    } else if (bean.getData() == null) {
                        // No data object yet is treated as still pending.
                        if (isFirst) {
                            djsTime();
                            isFirst = false;
                        }
                    } else if (bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 7003 ||
                            bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 7000 ||
                            bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 7001) {
                        // Codes 7003, 7000 and 7001 share the interface-limit message; the dialog
                        // button closes the activity, while the refund request is sent right away
                        // without waiting for the button.
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        DialogUtils.showSureDialog(CarDianChiInfo1Activity.this, "查询失败", "因原始数据接口限制，暂时无法提供查询，待数据接口恢复后再进行查询，系统将会自动给你做退款处理", "隐藏", "关闭", "", false, (dialog, which) ->
                        {

                            finish();

                        });

                        refundMoney();
                        cancel();
                    } else if (bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 7002 ||
                            bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 100202 ||
                            bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 7005) {
                        // Codes 7002, 100202 and 7005 get the check-your-vehicle message, which is
                        // also used for 100401 and for a failed or unparsable reply.
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        DialogUtils.showSureDialog(CarDianChiInfo1Activity.this, "查询失败", "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false, (dialog, which) ->
                        {
                            finish();
                        });
                        refundMoney();
                        cancel();
                    } else if (bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 8888) {
                        // Code 8888 gets the request-error message, with the same dismiss, refund
                        // and cancel steps as the other failure codes.
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        DialogUtils.showSureDialog(CarDianChiInfo1Activity.this, "查询失败", "请求异常无法查询记录，稍后重试，系统将会自动给你做退款处理", "隐藏", "关闭", "", false, (dialog, which) ->
                        {
                            finish();
                        });
                        refundMoney();
                        cancel();

                    } else if (bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 100401) {
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        DialogUtils.showSureDialog(CarDianChiInfo1Activity.this, "查询失败", "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false, (dialog, which) ->
                        {
                            finish();
                        });
                        refundMoney();
                        cancel();

                    } else if (bean != null && bean.getData().getStatus() != null && bean.getData().getStatus().getStatus() == 100201) {

                        // Code 100201, like any code not matched above, keeps the query open and
                        // only makes sure polling has started.
                        if (isFirst) {
                            djsTime();
                            isFirst = false;
                        }

                    } else {
                        if (isFirst) {
                            djsTime();
                            isFirst = false;
                        }
                    }

                } else {
                    // A null parse result or isSuccess false ends the query at once: the waiting
                    // dialog is dismissed and both timers are stopped before the failure dialog
                    // and refund.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    isLunXun = false;
                    cancel();
                    DialogUtils.showSureDialog(CarDianChiInfo1Activity.this, "查询失败", "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false, (dialog, which) ->
                    {
                        finish();
                    });
                    refundMoney();
                }

            }

            @Override
            public void onFailed(int statusCode, String errMsg) {

            }

            // This request reports a network or server error only here. If polling has not
            // started yet, a failed request starts it. Otherwise the next tick tries again.
            @Override
            public void onFinished() {
                if (isLunXun && isFirst) {
                    djsTime();
                    isFirst = false;
                }
            }
        });
    }


    /**
     * Fills every report section from one ReportDataBean; a null bean leaves all views as they
     * were laid out.
     */
    private void showData(DianChiInfoEntity.ReportDataBean data) {

        if (data != null) {
            //基本信息
            mTvVin.setText("车辆VIN码：：" + data.getVin());
            mTvOrderNum.setText("订单编号：" + orderPayNum);
            mTvBgTime.setText("报告时间：" + data.getCreatedAt());
            mTvCx.setText(data.getManufacturers());
            mTvCx1.setText(data.getModels());
            mTvCx6.setText(data.getGuidingPrice());
            //=======评分======
            mProgressFen.setProgress(data.getTotalScore());

            //续航里程
            mTvDcFs.setText(data.getRateMileage() + "km");
            mTvBxlc.setText(data.getDisplayMileage() + "km");
            mTvSyts.setText(data.getTotalDrivingTime() + "h");

            //=======调表======
            if (data.isSuspectedAdjust()) {
                mLinTb1.setVisibility(View.VISIBLE);
                mLinTb2.setVisibility(View.VISIBLE);
                mTvTbTime.setText(data.getSuspectedAdjustDate());
                mTvTbBxlc.setText(data.getSuspectedMileageBeforeAdjust());
                mTvTbHlc.setText(data.getSuspectedMileageAfterAdjust());
            }

            //========电池概况********
            mTvDcj6.setText(data.getCapacityLeft6());
            mTvDcj7.setText(data.getCapacityLeft12());
            mTvDcj9.setText(data.getRateMileage6());
            mTvDcj10.setText(data.getRateMileage12());


            mTvDc1.setText(data.getBatteryManufacturer());
            mTvDc2.setText(data.getManufacturerDate());
            mTvDc3.setText(data.getPackCode());
            mTvDc6.setText(data.getBatteryType());
            mTvDcj4.setText(data.getRateCapacity());
            mTvDc5.setText(data.getNominalEnergy());
            mTvDcj8.setText(data.getRateMileage());
            mTvDcDj.setText(data.getBatterylevel());

            //=====电池一致性评估====
            tvTotalzf.setText("" + data.getTotalScore());

            int area1 = getArea(data.getSelfDischargeRateScore());//自放电率 （百分制 / 20）
            int area2 = getArea(data.getInternalResistanceScore());//内阻分
            int area3 = getArea(data.getTemperatureConsistenceScore());//温度一致性分
            int area4 = getArea(data.getVolumeScore());//容量保持率分
            int area5 = getArea(data.getVoltConsistenceScore());//电压一致性分

            // Areas and labels are passed as parallel arrays in the same order: self-discharge,
            // internal resistance, temperature consistency, capacity retention, voltage
            // consistency.
            int[] areas = {area1, area2, area3, area4, area5};

            String sfd = "自放电率" + data.getSelfDischargeRateScore();
            String nz = "内阻" + data.getInternalResistanceScore();
            String wdyzx = "温度一致性" + data.getTemperatureConsistenceScore();
            String rlbcl = "容量保持率" + data.getVolumeScore();
            String dyyzl = "电压一致率" + data.getVoltConsistenceScore();
            String[] data1 = {sfd, nz, wdyzx, rlbcl, dyyzl};

            myPolygonView.setArea(areas, data1);

            //====充放电===
            mTvCfd.setText(data.getFirstChargeDate());
            mTvCfd15.setText(data.getLatestChargeDate());
            mTvCfd1.setText(data.getTotalChargeCount());
            mTvCfd2.setText(data.getFastChargeCount());
            mTvCfd16.setText(StrUtils.getPointH(data.getFastRatio()) + "%");

            try {
                // The text from getPointH is both shown with a percent sign and parsed: 50 or
                // below gives 正常 on green, 51 to 89 gives 一般, 90 and above gives 较差; text that
                // parseInt rejects throws, and the label keeps its layout state.
                int fas = Integer.parseInt(StrUtils.getPointH(data.getFastRatio()));
                if (fas <= 50) {
                    mTvCfd161.setText("正常");
                    mTvCfd161.setBackgroundResource(R.drawable.bg_green_five);
                } else if (fas > 50 && fas < 90) {
                    mTvCfd161.setText("一般");
                    mTvCfd161.setBackgroundResource(R.drawable.bg_orange_low_five);
                } else {
                    mTvCfd161.setText("较差");
                    mTvCfd161.setBackgroundResource(R.drawable.bg_orange_shen_five);
                }
            } catch (Exception e) {

            }


            mTvCfd4.setText(data.getSlowChargeCount());
            mTvCfd3.setText(data.getTotalChargeSoc());


            mTvCfd5.setText(data.getTheoreticalChargeCount());
            mTvCfd6.setText(data.getChaSocAvg());
            mTvCfd7.setText(data.getChaStartSoc());
            mTvCfd8.setText(data.getChaEndSoc());
            mTvCfd9.setText(data.getChaMaxTempMean());
            mTvCfd10.setText(data.getChaMinTempMean());

            try {
                // A minimum charging temperature of 15 to 20 inclusive gives 正常, any other whole
                // number gives 较差; a value such as "17.5" makes parseInt throw, so the label is
                // left as laid out.
                int cfdwd = Integer.parseInt(data.getChaMinTempMean());
                if (cfdwd >= 15 && cfdwd <= 20) {
                    mTvCfd101.setText("正常");
                    mTvCfd101.setBackgroundResource(R.drawable.bg_green_five);
                } else {
                    mTvCfd101.setText("较差");
                    mTvCfd101.setBackgroundResource(R.drawable.bg_orange_shen_five);
                }
            } catch (Exception e) {

            }
            mTvCfd11.setText(data.getChaVoltDiffMean());

            //===参数详情===
            mTvXs.setText(data.getDisplayMileage());
            mTvXs1.setText(data.getDailyMileage());
            mTvXs7.setText(data.getYearAvgMileage());
            mTvXs8.setText(data.getFirstDrivingDate());
            mTvXs9.setText(data.getLastDrivingDate());

            mTvXs2.setText(data.getTotalDrivingTime());
            mTvXs3.setText(data.getAverageDailyDriveHour());

            mTvXs10.setText(data.getSocAvgUse());
            mTvXs11.setText(data.getDriveStartSoc());
            mTvXs12.setText(data.getDriveEndSoc());

            mTvXs4.setText(data.getDriveMaxTempMean());
            mTvXs5.setText(data.getDriveMinTempMean());
            mTvXs6.setText(data.getOptimumTempPro());

            //====报警异常========
            getBJError(data.getAbnormalA(), mTvBj, mTvBjZ);
            getBJError(data.getAbnormalB(), mTvBj1, mTvBj1Z);
            getBJError(data.getAbnormalC(), mTvBj2, mTvBj2Z);
            getBJError(data.getBatteryThermalManage(), mTvBj3, mTvBj3Z);
            getBJError(data.getVoltManage(), mTvBj4, mTvBj4Z);
            getBJError(data.getPowerManage(), mTvBj5, mTvBj5Z);
            getBJError(data.getVoltConsistManage(), mTvBj6, mTvBj6Z);
            getBJError(data.getInsulateManage(), mTvBj7, mTvBj7Z);
            getBJError(data.getDcdcManage(), mTvBj8, mTvBj8Z);
            getBJError(data.getMotorThermalManage(), mTvBj9, mTvBj9Z);
            getBJError(data.getOtherManage(), mTvBj10, mTvBj10Z);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sharing always goes through the permission check first, and shareImg is reached only
            // from there.
            case R.id.bt_right://分享
                requestCodeQRCodePermissions();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the report scroll view and a #C5D5FF background color to ScreenShoot, and opens the
     * share dialog only when a file path comes back; type "1" shares to WeChat chat, "2" to
     * Moments, and any other type does nothing.
     */
    private void shareImg() {
        String filePath = ScreenShoot.getScrollViewFilePath(mScrollview, Color.parseColor("#C5D5FF"));
        if (filePath != null) {
            DialogUtils.showShareDialog1(CarDianChiInfo1Activity.this, (type, sig) -> {
                switch (type) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_dian_chi), filePath);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_dian_chi), filePath);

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

    /**
     * The annotation lets EasyPermissions call this method again once both storage permissions are
     * granted for request code 1, so a first tap that brings up the system prompt can still end in
     * sharing.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return;
        }
        shareImg();
    }

    /**
     * The score text and "20" go to StrUtils.divide, and StrUtils.getPoint turns that result into
     * the int area for the polygon view; for example a score of "85" gives 85 / 20 = 4.25 before
     * getPoint.
     */
    private int getArea(String area) {
        return StrUtils.getPoint(StrUtils.divide(area, "20"));
    }

    /**
     * Rates one alarm value held as text: empty or "-1" means no data, "0" gives 较优, "1" gives 一般,
     * and any other value is ordered against "1" as a string with compareTo, not as a number.
     */
    private void getBJError(String data, TextView err, TextView statu) {

        if (!TextUtils.isEmpty(data)) {
            if (TextUtils.isEmpty(data) || !data.equals("-1")) {
                if (data.equals("0")) {
                    statu.setText("较优");
                    statu.setBackgroundResource(R.drawable.bg_zi_five);
                    err.setText("观测期内，该车无故障报警");
                } else if (data.equals("1")) {
                    statu.setText("一般");
                    statu.setBackgroundResource(R.drawable.bg_orange_low_five);
                    err.setText("处于该车型平均水平");
                } else {

                    // Worked example: "2" and "10" both compare above "1" and give 较差, while "0.5"
                    // compares below it and gives 良好.
                    int i = data.compareTo("1");
                    if (i > 0) {
                        statu.setText("较差");
                        statu.setBackgroundResource(R.drawable.bg_orange_shen_five);
                        err.setText("高于该车型平均水平");
                    } else {
                        statu.setText("良好");
                        statu.setBackgroundResource(R.drawable.bg_green_five);
                        err.setText("优于该车型平均水平");
                    }
                }
            } else {
                // For "-1" or empty only the description changes; the rating view keeps whatever
                // text and background it already had.
                err.setText("没有上传数据");
            }
        } else {
            err.setText("没有上传数据");
        }
    }


    /**
     * Handle for the polling interval, captured in onSubscribe and cleared by cancel.
     */
    private Disposable mDisposable;
    /**
     * Handle for the progress countdown, taken from the value subscribe returns and cleared by
     * cancel.
     */
    private Disposable mDisposable1;

    private void djsTime() {
        // First tick after 2 seconds, then one every 5 seconds on the main thread, so requests go
        // out about 2, 7 and 12 seconds after polling starts; a tick does not wait for the
        // previous reply.
        Observable.interval(2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        // Ticks that arrive after the query has ended send nothing, even if the
                        // interval has not yet been disposed.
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

    /**
     * Builds a non-cancelable progress dialog 70 percent of the screen width wide, for example 756
     * px on a 1080 px wide display, and stores its progress bar and percent text in fields for
     * djsPro; getData shows it, this method does not.
     */
    private Dialog showReportDialog(Activity context) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_progress, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (dm.widthPixels * 0.7); // 宽度为屏幕宽度的0.7
        dialog.getWindow().setAttributes(lp);
        progressBar = view.findViewById(R.id.progress1);
        tvProgressFen = view.findViewById(R.id.tv_fen);
        return dialog;

    }

    private void djsPro() {
        // Emits 0 through 89, one per second starting at once, so the bar and text reach 89% after
        // about 89 seconds, and then the stream completes.
        mDisposable1 = Observable.intervalRange(0, 90, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(increasedTime -> {
                    if (tvProgressFen != null) {
                        tvProgressFen.setText(increasedTime + "%");
                    }
                    if (progressBar != null) {
                        // Each tick value is a Long, so it goes through its string form to get the
                        // int that setProgress takes.
                        progressBar.setProgress(Integer.parseInt(String.valueOf(increasedTime)));
                    }
                })
                .doOnComplete(() -> {
                    // Completion counts as a timeout only while the query is still open; after
                    // success or a server failure, cancel has already disposed this stream, or the
                    // flag stops it here.
                    if (isLunXun) {
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        DialogUtils.showSureDialog(CarDianChiInfo1Activity.this, "查询失败", getString(R.string.cx_hs_tishi1), "隐藏", "关闭", "", false, (dialog, which) ->
                        {
                            finish();

                        });
                        cancel();
                    }
                })
                .subscribe();
    }

    /**
     * Can be called any number of times: each handle is disposed only while it is still live, then
     * set to null.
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
        // Stops both timers so that no poll or countdown step touches views or dialogs after the
        // activity is destroyed.
        cancel();
    }

    /**
     * Asks FactoryUtils to refund the current order number; each server failure branch in
     * getDataInfo calls it right after showing its failure dialog.
     */
    private void refundMoney() {
        FactoryUtils.refund(this, "https://api.carreport.example:947/memberRecord/refund", orderPayNum);
    }

}
