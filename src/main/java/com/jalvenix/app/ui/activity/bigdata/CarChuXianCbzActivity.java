/*
 * Shows a paid vehicle report screen that polls a server by order number until the report is
 * ready, then fills many views and lists from it, and lets the user share a screenshot of it.
 * getData opens either a progress dialog with a 90-second timer or a plain loading dialog, then
 * sends the first request. getDataCallback reads the returned status and either renders the
 * report, keeps polling, or shows a failure dialog and asks for a refund. Polling is a single
 * 5-second interval started at most once, guarded by isFirst, and each request it fires is gated
 * by isLunXun. Every ending clears isLunXun and disposes both timers through cancel, which
 * onDestroy also calls.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.Base1Activity;
import com.jalvenix.app.entity.ChuXianBgBean;
import com.jalvenix.app.entity.CodeNameEntity;
import com.jalvenix.app.entity.SerStatusEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarChuXianCodeAdapter;
import com.jalvenix.app.ui.holder.CarChuXianLpLsssAdapter;
import com.jalvenix.app.ui.holder.CarChuXianLpSgbgAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.XDateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
 * Implements the click listener only for the share button, and the EasyPermissions callbacks for
 * the storage permissions that sharing needs.
 */
public class CarChuXianCbzActivity extends Base1Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * Made visible only when a report with status 0 is rendered; it is also the view captured into
     * the shared image.
     */
    private NestedScrollView mScrollview;
    private TextView mBtRight;
    private TextView tvCx;
    private TextView tvVin;
    private TextView tvBgTime;
    private ImageView ivZtImg;
    private ImageView ivCxCk;
    private TextView tvCxCk;
    private ImageView ivCxCk1;
    private TextView tvCxCk1;
    private ImageView ivCxCk2;
    private TextView tvCxCk2;
    private ImageView ivCxCk3;
    private TextView tvCxCk3;
    private ImageView ivCxCk4;
    private TextView tvCxCk4;
    private ImageView ivCxCk5;
    private TextView tvCxCk5;
    private ImageView ivCxCk6;
    private TextView tvCxCk6;
    private ImageView ivCxCk7;
    private TextView tvCxCk7;
    private RecyclerView mRecycleCk1;
    private RecyclerView mRecycleCk2;
    private RecyclerView mRecycleGk;
    private TextView tvGjjqjNum;
    private RecyclerView mRecycleLs;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv5;
    private TextView tv8;
    private TextView tv7;
    private TextView tv10;
    private TextView tv11;
    private TextView tv9;
    private TextView tv12;
    private TextView tv13;
    private TextView tv14;
    private TextView tvBxlc;
    private TextView tvSyts;
    private RecyclerView mRecyclePzmx;
    private TextView tvTjYear;
    private TextView tvTjMoney;
    private TextView tvTjCs;
    private RecyclerView mRecycleTj;
    private ProgressBar progressBar;
    private TextView tvProgressFen;

    /**
     * Shown in the report header as the frame-number text; the response is not used for it.
     */
    private String idCode;
    private String signUrl;
    private String jszUrl;
    /**
     * Sent as orderSn on every status request and passed to the refund call.
     */
    private String orderNum;
    private String carNum;
    /**
     * When empty, getData uses the timed progress dialog; otherwise it uses a loading dialog with
     * no time limit.
     */
    private String dataCode;

    /**
     * Holds whichever dialog getData created; each ending path dismisses it.
     */
    private Dialog dialog;

    /**
     * True while the result is still pending. Each ending path sets it false before anything else,
     * so later polling ticks and the 90-second timeout do nothing.
     */
    private boolean isLunXun = true;
    /**
     * Subscription of the 5-second polling interval, stored in onSubscribe so cancel can stop it.
     */
    private Disposable mDisposable;
    /**
     * Subscription of the 90-step progress timer; it is only set when dataCode is empty.
     */
    private Disposable mDisposable1;

    /**
     * Ensures djsTime is started at most once. Every call site clears it right after starting
     * polling, so later responses and onFinished calls never start a second interval.
     */
    private boolean isFirst = true;

    @Override
    public void initViews() {
        // The orderNum and dataCode extras read here are what getData and getDataCallback rely on.
        idCode = getIntent().getStringExtra("idCode");
        signUrl = getIntent().getStringExtra("sign");
        jszUrl = getIntent().getStringExtra("jsz");
        orderNum = getIntent().getStringExtra("orderNum");
        carNum = getIntent().getStringExtra("cph");
        dataCode = getIntent().getStringExtra("dataCode");

        mBtRight = findViewById(R.id.bt_right);
        // The header's right button becomes the share action; a click goes through the
        // storage-permission check before the screenshot is taken.
        mBtRight.setText("分享");
        mBtRight.setTextColor(Color.WHITE);
        mBtRight.setOnClickListener(this);

        mScrollview = findViewById(R.id.mScrollView);
        tvCx = findViewById(R.id.tv_cx);
        tvVin = findViewById(R.id.tv_vin);
        tvBgTime = findViewById(R.id.tv_bg_time);

        ivZtImg = findViewById(R.id.iv_zt_img);
        ivCxCk = findViewById(R.id.iv_cx_ck);
        tvCxCk = findViewById(R.id.tv_cx_ck);
        ivCxCk1 = findViewById(R.id.iv_cx_ck1);
        tvCxCk1 = findViewById(R.id.tv_cx_ck1);
        ivCxCk2 = findViewById(R.id.iv_cx_ck2);
        tvCxCk2 = findViewById(R.id.tv_cx_ck2);
        ivCxCk3 = findViewById(R.id.iv_cx_ck3);
        tvCxCk3 = findViewById(R.id.tv_cx_ck3);
        ivCxCk4 = findViewById(R.id.iv_cx_ck4);
        tvCxCk4 = findViewById(R.id.tv_cx_ck4);
        ivCxCk5 = findViewById(R.id.iv_cx_ck5);
        tvCxCk5 = findViewById(R.id.tv_cx_ck5);
        ivCxCk6 = findViewById(R.id.iv_cx_ck6);
        tvCxCk6 = findViewById(R.id.tv_cx_ck6);
        ivCxCk7 = findViewById(R.id.iv_cx_ck7);
        tvCxCk7 = findViewById(R.id.tv_cx_ck7);

        mRecycleCk1 = findViewById(R.id.mRecycle_ck1);
        mRecycleCk2 = findViewById(R.id.mRecycle_ck2);
        mRecycleGk = findViewById(R.id.mRecycle_gk);
        tvGjjqjNum = findViewById(R.id.tv_gjjqj_num);
        mRecycleLs = findViewById(R.id.mRecycle_ls);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv5 = findViewById(R.id.tv5);
        tv8 = findViewById(R.id.tv8);
        tv7 = findViewById(R.id.tv7);
        tv10 = findViewById(R.id.tv10);
        tv11 = findViewById(R.id.tv11);
        tv9 = findViewById(R.id.tv9);
        tv12 = findViewById(R.id.tv12);
        tv13 = findViewById(R.id.tv13);
        tv14 = findViewById(R.id.tv14);

        tvBxlc = findViewById(R.id.tv_bxlc);
        tvSyts = findViewById(R.id.tv_syts);
        mRecyclePzmx = findViewById(R.id.mRecycle_pzmx);
        tvTjYear = findViewById(R.id.tv_tj_year);
        tvTjMoney = findViewById(R.id.tv_tj_money);
        tvTjCs = findViewById(R.id.tv_tj_cs);
        mRecycleTj = findViewById(R.id.mRecycle_tj);

        // Every list gets a vertical LinearLayoutManager here, but the adapters are attached only
        // in setData once the report arrives.
        mRecycleCk2.setLayoutManager(new LinearLayoutManager(this));
        mRecycleCk1.setLayoutManager(new LinearLayoutManager(this));
        mRecycleGk.setLayoutManager(new LinearLayoutManager(this));
        mRecycleLs.setLayoutManager(new LinearLayoutManager(this));
        mRecyclePzmx.setLayoutManager(new LinearLayoutManager(this));
        mRecycleTj.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_cx_info;
    }

    @Override
    public void getData() {
        // An empty dataCode selects the report progress dialog, which cannot be cancelled and is
        // paired with the 90-second timeout. Any other value gets a plain loading dialog and no
        // timeout, so waiting ends only on a final status or when the activity is destroyed.
        if (TextUtils.isEmpty(dataCode)) {
            dialog = showReportDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            djsPro();
        } else {
            dialog = DialogUtils.showLoadDialog(this, "");
        }
        // Shown after either branch so that both kinds of dialog appear before the first request
        // is sent.
        dialog.show();

        // The first request goes out immediately; the polling interval only starts after this
        // request answers or finishes.
        getDataCallback();
    }

    private void getDataCallback() {
        RequestParams params = new RequestParams("https://api.app.example:947/carExternal/getByOrderSn");
        // The order number is the only parameter; the same endpoint returns both the status and,
        // once it is ready, the full report.
        params.addBodyParameter("orderSn", orderNum);
        XHttpUtils.get(this, params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                StrUtils.logAll("ppp", "回调: " + result);
                // The body is first parsed only to read the status. For status 0 the same JSON is
                // parsed a second time as ChuXianBgBean to get the report.
                ResultData<SerStatusEntity> status = new Gson().fromJson(result, new TypeToken<ResultData<SerStatusEntity>>() {
                }.getType());
                if (status != null && status.isSuccess()) {
                    // Status 0 means the report is ready. isLunXun is cleared first so that any
                    // queued polling tick skips its request, then the dialog and both timers are
                    // stopped.
                    if (status.getData() != null && status.getData().getStatus() == 0) {
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        cancel();
                        ResultData<ChuXianBgBean> data = new Gson().fromJson(result, new TypeToken<ResultData<ChuXianBgBean>>() {
                        }.getType());
                        mScrollview.setVisibility(View.VISIBLE);
                        // The report sits two levels deep: the ResultData wrapper holds a
                        // ChuXianBgBean, whose own data holds the DataBean that is rendered.
                        setData(data.getData().getData());
                    } else if (status.getData() == null) {
                        // No data yet means the report is not ready, so polling starts if it has
                        // not already.
                        if (isFirst) {
                            djsTime();
                            isFirst = false;
                        }
                    } else if ((status != null && status.getData().getStatus() == -100)
                            || (status != null && status.getData().getStatus() == -101)
                            || (status != null && status.getData().getStatus() == -104)
                            || (status != null && status.getData().getStatus() == -103)
                            || (status != null && status.getData().getStatus() == -102)
                            || (status != null && status.getData().getStatus() == 4)
                            || (status != null && status.getData().getStatus() == 3)
                            || (status != null && status.getData().getStatus() == 2)) {
                        // Statuses -100 to -104, 2, 3 and 4 end the query with the message that
                        // the data source is unavailable, then request a refund. The null case of
                        // getData was handled above, so these checks can read the status.
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        cancel();
                        DialogUtils.showSureDialog(CarChuXianCbzActivity.this, "查询失败",
                                "因原始数据接口限制，暂时无法提供查询，待数据接口恢复后再进行查询，系统将会自动给你做退款处理", "隐藏", "关闭", "", false,
                                (s, confirm) -> {
                                    finish();
                                });
                        // The refund is requested at once, alongside the dialog, and not when the
                        // dialog is closed; closing the dialog only finishes the activity.
                        refundMoney();
                    } else if ((status != null && status.getData().getStatus() == -1) || (status != null && status.getData().getStatus() == 5)) {
                        // Statuses -1 and 5 end the query with a request-error message and a
                        // refund.
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        cancel();
                        DialogUtils.showSureDialog(CarChuXianCbzActivity.this, "查询失败",
                                "请求异常无法查询记录，稍后重试，系统将会自动给你做退款处理", "隐藏", "关闭", "", false,
                                (s, confirm) -> {
                                    finish();
                                });
                        refundMoney();
                    } else if ((status != null && status.getData().getStatus() == 1) || (status != null && status.getData().getStatus() == 11)) {
                        // Statuses 1 and 11 end the query with the message that the vehicle
                        // details cannot be found, and a refund.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        isLunXun = false;
                        cancel();
                        DialogUtils.showSureDialog(CarChuXianCbzActivity.this, "查询失败",
                                "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false,
                                (s, confirm) -> {
                                    finish();
                                });
                        refundMoney();
                    } else if ((status != null && status.getData().getStatus() == 10)) {
                        // Status 10, like any unlisted status such as 7, counts as still in
                        // progress and only starts polling once.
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
                    // A wrapper that is not successful, or a null parse result (Gson returns null
                    // for an empty body), is treated as a failed lookup with a refund.
                    isLunXun = false;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    cancel();
                    DialogUtils.showSureDialog(CarChuXianCbzActivity.this, "查询失败",
                            "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理", "隐藏", "关闭", "", false,
                            (s, confirm) -> {
                                finish();
                            });
                    refundMoney();
                }
            }

            // Left empty; network and server errors are handled through onFinished below.
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {
                // This request reports a network or server error only here. If no answer has
                // started polling or ended the query yet, polling starts.
                if (isFirst && isLunXun) {
                    djsTime();
                    isFirst = false;
                }
            }
        });
    }

    private void setData(ChuXianBgBean.DataBean bean) {
        // Only the brand name comes from the report; the frame-number line uses the idCode extra.
        tvCx.setText(bean.getClxx().getBrand_name());
        tvVin.setText("车架号：" + idCode);
        // The query-time label shows today's device date as yyyy-MM-dd, not a date taken from the
        // response.
        tvBgTime.setText("查询时间：" + XDateUtil.getCurrentDate("yyyy-MM-dd"));

        // Grades 1, 2 and 3 each pick their own status image; every other value, including 0,
        // shows the fourth image.
        int clpj = bean.getClpj();
        if (clpj == 1) {
            ivZtImg.setImageResource(R.mipmap.ic_cx_yx);
        } else if (clpj == 2) {
            ivZtImg.setImageResource(R.mipmap.ic_cx_lh);
        } else if (clpj == 3) {
            ivZtImg.setImageResource(R.mipmap.ic_cx_yb);
        } else {
            ivZtImg.setImageResource(R.mipmap.ic_cx_jc);
        }
        // Each call maps one ckdlpc check value onto a slot's icon and badge. The four drawables
        // per slot are passed in the order normal, uncertain, suspected, abnormal, which is the
        // order setCarZyts expects.
        setCarZyts(bean.getCkdlpc().getType1(), R.mipmap.ic_cx_ck, R.mipmap.ic_cx_ck_wf, R.mipmap.ic_cx_ck_ys, R.mipmap.ic_cx_ck_yc, ivCxCk, tvCxCk);
        setCarZyts(bean.getCkdlpc().getType2(), R.mipmap.ic_cx_ck1, R.mipmap.ic_cx_ck1_wf, R.mipmap.ic_cx_ck1_ys, R.mipmap.ic_cx_ck1_yc, ivCxCk1, tvCxCk1);
        setCarZyts(bean.getCkdlpc().getType3(), R.mipmap.ic_cx_ck2, R.mipmap.ic_cx_ck2_wf, R.mipmap.ic_cx_ck2_ys, R.mipmap.ic_cx_ck2_yc, ivCxCk2, tvCxCk2);
        setCarZyts(bean.getCkdlpc().getType3(), R.mipmap.ic_cx_ck3, R.mipmap.ic_cx_ck3_wf, R.mipmap.ic_cx_ck3_ys, R.mipmap.ic_cx_ck3_yc, ivCxCk3, tvCxCk3);
        setCarZyts(bean.getCkdlpc().getType4(), R.mipmap.ic_cx_ck4, R.mipmap.ic_cx_ck4_wf, R.mipmap.ic_cx_ck4_ys, R.mipmap.ic_cx_ck4_yc, ivCxCk4, tvCxCk4);
        setCarZyts(bean.getCkdlpc().getType5(), R.mipmap.ic_cx_ck5, R.mipmap.ic_cx_ck5_wf, R.mipmap.ic_cx_ck5_ys, R.mipmap.ic_cx_ck5_yc, ivCxCk5, tvCxCk5);
        setCarZyts(bean.getCkdlpc().getType6(), R.mipmap.ic_cx_ck6, R.mipmap.ic_cx_ck6_wf, R.mipmap.ic_cx_ck6_ys, R.mipmap.ic_cx_ck6_yc, ivCxCk6, tvCxCk6);
        setCarZyts(bean.getCkdlpc().getType7(), R.mipmap.ic_cx_ck7, R.mipmap.ic_cx_ck7_wf, R.mipmap.ic_cx_ck7_ys, R.mipmap.ic_cx_ck7_yc, ivCxCk7, tvCxCk7);

        // The first basic-info card holds six label and value rows, built in display order.
        List<CodeNameEntity> entities = new ArrayList<>();
        entities.add(new CodeNameEntity("上牌日期", bean.getClxx().getReg_date()));
        entities.add(new CodeNameEntity("过户次数", bean.getClxx().getChange_times()));
        entities.add(new CodeNameEntity("车身颜色", bean.getClxx().getBody_color()));
        entities.add(new CodeNameEntity("排放标准", bean.getClxx().getEmis_sandard()));
        entities.add(new CodeNameEntity("指导价", bean.getClxx().getGuide_price()));
        entities.add(new CodeNameEntity("使用性质", bean.getClxx().getProperties()));
        mRecycleCk1.setAdapter(new CarChuXianCodeAdapter(entities));

        List<CodeNameEntity> entities1 = new ArrayList<>();
        entities1.add(new CodeNameEntity("发动机号", bean.getClxx().getEngine()));
        entities1.add(new CodeNameEntity("使用性质警示", StrUtils.getRedJinShiData("" + bean.getClxx().getWarning())));
        entities1.add(new CodeNameEntity("生产日期", bean.getClxx().getProduction_date()));
        entities1.add(new CodeNameEntity("车主任数", bean.getClxx().getOwner_number()));
        entities1.add(new CodeNameEntity("车主类型", bean.getClxx().getOwner_type()));
        mRecycleCk2.setAdapter(new CarChuXianCodeAdapter(entities1));

        List<CodeNameEntity> entities2 = new ArrayList<>();
        // Each flag is joined to an empty string so StrUtils.getIsNoData gets text to map into a
        // display value.
        entities2.add(new CodeNameEntity("火烧", StrUtils.getIsNoData("" + bean.getCkxx().getIs_fire())));
        entities2.add(new CodeNameEntity("水淹", StrUtils.getIsNoData("" + bean.getCkxx().getIs_flood())));
        entities2.add(new CodeNameEntity("偷盗", StrUtils.getIsNoData("" + bean.getCkxx().getIs_theft())));
        entities2.add(new CodeNameEntity("覆盖损失伤", StrUtils.getIsNoData("" + bean.getCkxx().getIs_panel())));
        entities2.add(new CodeNameEntity("大额赔偿", StrUtils.getIsNoData("" + bean.getCkxx().getIs_large_cost())));
        // Record fields go through StrUtils.getDev with a fallback text as the second argument.
        entities2.add(new CodeNameEntity("未结案记录", StrUtils.getDev(bean.getCkxx().getRecord_icpending(), "未知")));
        entities2.add(new CodeNameEntity("注销记录", StrUtils.getDev(bean.getCkxx().getRecord_iwriteoff(), "未知")));
        entities2.add(new CodeNameEntity("拒赔记录", StrUtils.getDev(bean.getCkxx().getRefusal_record(), "未知")));
        entities2.add(new CodeNameEntity("交强险有效性", StrUtils.getIsNoData("" + bean.getCkxx().getEffective_cpi())));
        entities2.add(new CodeNameEntity("商业险有效性", StrUtils.getIsNoData("" + bean.getCkxx().getEffective_cmi())));
        entities2.add(new CodeNameEntity("交强险是否连续投保", StrUtils.getJiaoQiangXianData("" + bean.getCkxx().getSeries_cover_cpi())));
        entities2.add(new CodeNameEntity("营业记录", StrUtils.getIsNoData("" + bean.getCkxx().getIs_business())));
        entities2.add(new CodeNameEntity("非个人车情况", StrUtils.getIsNoData("" + bean.getCkxx().getIs_no_town())));
        // largest_amount is shown as delivered, while service_sum_money elsewhere is divided by
        // 100 before display.
        entities2.add(new CodeNameEntity("最大维修金额", "" + bean.getTjxx().getLargest_amount()));
        mRecycleGk.setAdapter(new CarChuXianCodeAdapter(entities2));

        // Each of the twelve damage positions drives one marker on the car diagram: a count of 0
        // hides the marker and any other count shows it.
        setPzBuWei(bean.getClfwzj().get正前方(), tv1);
        setPzBuWei(bean.getClfwzj().get前方右侧(), tv8);
        setPzBuWei(bean.getClfwzj().get中间右侧(), tv10);
        setPzBuWei(bean.getClfwzj().get后方右侧(), tv13);
        setPzBuWei(bean.getClfwzj().get正后方(), tv2);
        setPzBuWei(bean.getClfwzj().get后方左侧(), tv12);
        setPzBuWei(bean.getClfwzj().get中间左侧(), tv7);
        setPzBuWei(bean.getClfwzj().get前方左侧(), tv5);
        setPzBuWei(bean.getClfwzj().get顶部(), tv11);
        setPzBuWei(bean.getClfwzj().get底部(), tv9);
        setPzBuWei(bean.getClfwzj().get内部(), tv3);
        setPzBuWei(bean.getClfwzj().get其他(), tv14);

        // The same twelve counts feed the list, with short position labels in clockwise order from
        // the front and then top, bottom, interior and other.
        List<CodeNameEntity> entities3 = new ArrayList<>();
        entities3.add(new CodeNameEntity("前部", bean.getClfwzj().get正前方()));
        entities3.add(new CodeNameEntity("右前", bean.getClfwzj().get前方右侧()));
        entities3.add(new CodeNameEntity("右中", bean.getClfwzj().get中间右侧()));
        entities3.add(new CodeNameEntity("右后", bean.getClfwzj().get后方右侧()));
        entities3.add(new CodeNameEntity("后部", bean.getClfwzj().get正后方()));
        entities3.add(new CodeNameEntity("左后", bean.getClfwzj().get后方左侧()));
        entities3.add(new CodeNameEntity("左中", bean.getClfwzj().get中间左侧()));
        entities3.add(new CodeNameEntity("左前", bean.getClfwzj().get前方左侧()));
        entities3.add(new CodeNameEntity("顶部", bean.getClfwzj().get顶部()));
        entities3.add(new CodeNameEntity("底部", bean.getClfwzj().get底部()));
        entities3.add(new CodeNameEntity("内部", bean.getClfwzj().get内部()));
        entities3.add(new CodeNameEntity("其他", bean.getClfwzj().get其他()));
        mRecycleLs.setAdapter(new CarChuXianLpLsssAdapter(entities3));

        // Total repair count, and total amount divided by 100 through StrUtils.divide.
        tvBxlc.setText("" + bean.getPzlsmx().getService_sum_count());
        tvSyts.setText(StrUtils.divide(bean.getPzlsmx().getService_sum_money(), "100"));
        // The per-claim records list goes to the adapter as delivered, with no sorting or
        // filtering here.
        mRecyclePzmx.setAdapter(new CarChuXianLpSgbgAdapter(bean.getPzlsmx().getRecords()));

        List<CodeNameEntity> entities4 = new ArrayList<>();
        entities4.add(new CodeNameEntity("事故次数", bean.getTjxx().getClaim_count() + "次"));
        entities4.add(new CodeNameEntity("维修总金额", StrUtils.divide(bean.getPzlsmx().getService_sum_money(), "100") + "元"));
        entities4.add(new CodeNameEntity("最大维修金额", bean.getTjxx().getLargest_amount() + "元"));
        entities4.add(new CodeNameEntity("已结案次数", bean.getTjxx().getClaim_cac_count() + "次"));
        entities4.add(new CodeNameEntity("拒赔次数", bean.getTjxx().getClaim_rejected_count() + "次"));
        // The write-off count is a fixed text and does not depend on the report.
        entities4.add(new CodeNameEntity("注销次数", "0次"));
        // Open claims are total claims minus closed ones; for example claim_count 5 and
        // claim_cac_count 3 show "2次".
        entities4.add(new CodeNameEntity("未结案次数", (bean.getTjxx().getClaim_count() - bean.getTjxx().getClaim_cac_count()) + "次"));
        mRecycleTj.setAdapter(new CarChuXianCodeAdapter(entities4));
        // The summary row shows the current device year, the same divided total amount, and a
        // fixed count of 1.
        tvTjYear.setText(XDateUtil.getCurrentDate("yyyy"));
        tvTjMoney.setText(StrUtils.divide(bean.getPzlsmx().getService_sum_money(), "100"));
        tvTjCs.setText("1");
    }

    @Override
    public void onClick(View v) {
        // Only the share button has this listener set, so other ids are ignored.
        if (v.getId() == R.id.bt_right) {
            requestCodeQRCodePermissions();
        }
    }

    private void shareImg() {
        // Renders the scroll view's content to an image file over a light-blue background; a null
        // path means no share dialog opens.
        String filePath = ScreenShoot.getScrollViewFilePath(mScrollview, Color.parseColor("#C5D5FF"));
        if (filePath != null) {
            // Choice "1" shares to a WeChat chat and "2" to WeChat Moments, both with the report
            // title string; other choices do nothing. shareType is not read.
            DialogUtils.showShareDialog1(this, (type, shareType) -> {
                switch (type) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_chu_xian_bg), filePath);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_chu_xian_bg), filePath);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // For this request code the @AfterPermissionGranted method runs again and shares. Sharing
        // here too would open the dialog a second time, so only other codes share.
        if (requestCode != REQUEST_CODE_QRCODE_PERMISSIONS) {
            shareImg();
        }
    }

    /**
     * Denial does nothing; the share action simply does not happen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * EasyPermissions calls this method again once all requested permissions are granted;
     * hasPermissions then passes and shareImg runs.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both read and write external storage must be held before the screenshot is written. If
        // not, a request with an explanation is shown and the method returns.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS,
                    perms);
            return;
        }

        shareImg();
    }

    /**
     * Values 0 to 4 map to normal, uncertain, suspected, and (for 3 or 4) abnormal. Any other
     * value leaves the icon and badge as the layout or an earlier call set them.
     */
    private void setCarZyts(int zyts, int ckzc, int ckwz, int ckys, int ckyc, ImageView ivck, TextView tvck) {
        if (zyts == 0) {
            ivck.setImageResource(ckzc);
            tvck.setTextColor(Color.parseColor("#096AFF"));
            tvck.setBackgroundResource(R.drawable.bg_blue_low_big);
            tvck.setText("正常");
        } else if (zyts == 1) {
            ivck.setImageResource(ckwz);
            tvck.setTextColor(Color.parseColor("#333333"));
            tvck.setBackgroundResource(R.drawable.bg_gray_low_big);
            tvck.setText("无法确定");
        } else if (zyts == 2) {
            ivck.setImageResource(ckys);
            tvck.setTextColor(Color.parseColor("#FF9900"));
            tvck.setBackgroundResource(R.drawable.bg_orange_low_big);
            tvck.setText("疑似");
        } else if (zyts == 3 || zyts == 4) {
            ivck.setImageResource(ckyc);
            tvck.setTextColor(Color.parseColor("#FA3534"));
            tvck.setBackgroundResource(R.drawable.bg_red_low_big);
            tvck.setText("异常");
        }
    }

    private void setPzBuWei(int wz, TextView tv) {
        // The gray background is set but the marker is hidden at once, so a zero count shows
        // nothing; any non-zero count, including negatives, shows the orange marker.
        if (wz == 0) {
            tv.setBackgroundResource(R.drawable.bg_gray_yuan_five);
            tv.setVisibility(View.GONE);
        } else {
            tv.setBackgroundResource(R.drawable.bg_orange_yuan);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 轮询查询结果
     */
    private void djsTime() {
        // 延迟1秒，每隔5秒发送一个事件
        Observable.interval(1, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())               //在IO线程进行事件发送
                .observeOn(AndroidSchedulers.mainThread())  //在主线程进行事件接收
                .subscribe(new Observer<Long>() {
                    // Keeps the subscription so cancel can stop the interval when a final status,
                    // the timeout or onDestroy ends the query.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // A tick that arrives after isLunXun was cleared sends no request, though
                        // the interval keeps running until it is disposed.
                        if (isLunXun) {
                            getDataCallback();
                        }

                    }

                    // Errors from the interval are ignored; they would end polling silently.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消倒计时相关
     */
    private void cancel() {
        // Each subscription is disposed and cleared only if still active. This makes repeated
        // calls from the ending paths, the timeout and onDestroy harmless.
        if (null != mDisposable) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
                mDisposable = null;
            }
        }

        if (null != mDisposable1) {
            if (!mDisposable1.isDisposed()) {
                mDisposable1.dispose();
                mDisposable1 = null;
            }
        }
    }

    /**
     * 查询loading
     *
     * @param activity
     */
    private Dialog showReportDialog(Activity activity) {
        // The local dialog shadows the field of the same name; getData stores the returned dialog
        // in that field.
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_report_progress, null);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();

        // The dialog is 70% of the screen width, so a 1080-pixel-wide display gives 756 pixels.
        params.width = (int) (dm.widthPixels * 0.7);
        window.setAttributes(params);

        // These fields are what djsPro updates. getData builds this dialog before starting djsPro,
        // and djsPro still checks them for null.
        progressBar = view.findViewById(R.id.progress1);
        tvProgressFen = view.findViewById(R.id.tv_fen);

        return dialog;
    }

    /**
     * Progress 90秒
     */
    private void djsPro() {
        // 共90个事件，每隔1秒发送一个事件
        mDisposable1 = Observable.intervalRange(0, 90, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())               //在IO线程进行事件发送
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (tvProgressFen != null) {
                        tvProgressFen.setText(aLong + "%");
                    }
                    if (progressBar != null) {
                        // The Long is turned into an int through its string form; values up to 89
                        // always fit.
                        progressBar.setProgress(Integer.parseInt(String.valueOf(aLong)));
                    }
                })
                .doOnComplete(() -> {
                    // Acts only if no status has ended the query. The timeout shows its own
                    // message from the cx_hs_tishi string, requests no refund, and then cancel
                    // stops the polling interval.
                    if (isLunXun) {
                        isLunXun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        DialogUtils.showSureDialog(CarChuXianCbzActivity.this, "查询失败",
                                getString(R.string.cx_hs_tishi), "隐藏", "关闭", "", false,
                                (s, confirm) -> {
                                    finish();
                                });
                        cancel();
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so that no polling or progress ticks run after the activity is gone.
        cancel();
    }


    private void refundMoney() {
        // Sends the order number to the refund endpoint through FactoryUtils. It is called from
        // every failure branch of getDataCallback, but not on the 90-second timeout.
        FactoryUtils.refund(this, "https://api.app.example:947/memberRecord/refund", orderNum);
    }


}
