/*
 * Shows a paid vehicle insurance report for one order, and refunds the order when the report can't
 * be produced. getData opens a wait dialog, either a percent counter driven by an RxJava interval
 * or a plain loading dialog, and then getDataInfo fetches the order's result. The dialog and the
 * counter's Disposable are fields shared by the request callbacks, cancel and onDestroy. A reply
 * status of 0 fills the report views through setData and reveals the scroll view; every other
 * outcome dismisses the dialog, stops the counter, shows a failure dialog whose button closes the
 * activity, and calls refundMoney. The share button first obtains storage permissions, then
 * captures the scroll view as an image to share to WeChat.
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
import com.jalvenix.app.entity.BaoXianInfoEntity;
import com.jalvenix.app.entity.CodeNameEntity;
import com.jalvenix.app.entity.SerStatusEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarBaoXianCxjlAdapter;
import com.jalvenix.app.ui.holder.CarBaoXianMsgAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

//车辆保险信息
public class CarBaoXianInfoActivity extends Base1Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView mBtRight;
    private NestedScrollView mScrollview;
    /**
     * Four vertical lists, each filled once in setData: base vehicle facts, insurance facts, claim
     * records and damaged parts.
     */
    private RecyclerView mRecycleBase, mRecycleBxxx, mRecycleCxjl, mRecycleLs;
    private TextView tvVin, tvOrderNum, tvYyNum, tvPzt1, tvPzt2, tvPzt3, tvPzt4;
    /**
     * These four icon and label pairs follow the first four comma-separated values of
     * majorAccident; see setCarZyts.
     */
    private ImageView ivPzt1, ivPzt2, ivPzt3, ivPzt4;

    /**
     * tv1 to tv13 mark the thirteen loss-part codes handled in setData, with tvN for code N; they
     * are only ever made visible and recoloured, never hidden again.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13;

    /**
     * idCode is only displayed, as the VIN; orderNum is both the request key and the refund key;
     * dataCode only chooses which wait dialog getData opens.
     */
    private String idCode, orderNum, dataCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_baoxian_info;
    }

    @Override
    public void initViews() {
        // The extras are read once; a missing one stays null and is shown as the text "null" in
        // the header lines setData writes.
        idCode = getIntent().getStringExtra("idCode");
        orderNum = getIntent().getStringExtra("orderNum");
        dataCode = getIntent().getStringExtra("dataCode");
        mBtRight = findViewById(R.id.bt_right);
        // The right title button becomes the share button, handled in onClick.
        mBtRight.setText("分享");
        mBtRight.setTextColor(Color.WHITE);
        mBtRight.setOnClickListener(this);

        mScrollview = findViewById(R.id.mScrollView);

        tvVin = findViewById(R.id.tv_vin);
        tvOrderNum = findViewById(R.id.tv_order_num);
        mRecycleBase = findViewById(R.id.mRecycle_base);
        mRecycleBxxx = findViewById(R.id.mRecycle_bxxx);
        mRecycleCxjl = findViewById(R.id.mRecycle_cxjl);
        mRecycleLs = findViewById(R.id.mRecycle_ls);
        tvYyNum = findViewById(R.id.tv_yy_num);
        mRecycleBase.setLayoutManager(new LinearLayoutManager(this));
        mRecycleBxxx.setLayoutManager(new LinearLayoutManager(this));
        mRecycleCxjl.setLayoutManager(new LinearLayoutManager(this));
        mRecycleLs.setLayoutManager(new LinearLayoutManager(this));
        ivPzt1 = findViewById(R.id.iv_pzt1);
        tvPzt1 = findViewById(R.id.tv_pzt1);
        ivPzt2 = findViewById(R.id.iv_pzt2);
        tvPzt2 = findViewById(R.id.tv_pzt2);
        ivPzt3 = findViewById(R.id.iv_pzt3);
        tvPzt3 = findViewById(R.id.tv_pzt3);
        ivPzt4 = findViewById(R.id.iv_pzt4);
        tvPzt4 = findViewById(R.id.tv_pzt4);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv5 = findViewById(R.id.tv5);
        tv8 = findViewById(R.id.tv8);
        tv7 = findViewById(R.id.tv7);
        tv10 = findViewById(R.id.tv10);
        tv11 = findViewById(R.id.tv11);
        tv4 = findViewById(R.id.tv4);
        tv6 = findViewById(R.id.tv6);
        tv9 = findViewById(R.id.tv9);
        tv12 = findViewById(R.id.tv12);
        tv13 = findViewById(R.id.tv13);
    }

    @Override
    public void getData() {
        // A null or empty dataCode shows the progress dialog with a running percent counter; any
        // other value shows a plain loading dialog.
        if (TextUtils.isEmpty(dataCode)) {
            // showReportDialog also stores the progress bar and percent label in fields, so it has
            // to run before djsPro starts the counter that writes to them.
            dialog = showReportDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            //启动计算进度
            djsPro();
        } else {
            dialog = DialogUtils.showLoadDialog(this, "");
        }
        // The dialog must be assigned and showing before the request starts, because onFinished
        // decides whether a reply went unhandled by checking whether the dialog still shows.
        dialog.show();
        getDataInfo();
    }

    private void getDataInfo() {
        RequestParams params = new RequestParams("https://api.carreport.example:947/carExternal/getByOrderSn");
        // The order number is sent as orderSn; the reply carries a status and, when the status is
        // 0, the report itself.
        params.addBodyParameter("orderSn", orderNum);
        XHttpUtils.get(this, params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                StrUtils.logAll("ppp", "保险编号：" + result);
                // The reply is parsed first only for its status wrapper; the same JSON string is
                // parsed again at full type only when the status is 0.
                ResultData<SerStatusEntity> resultData = new Gson().fromJson(result,
                        new TypeToken<ResultData<SerStatusEntity>>() {
                        }.getType()
                );
                // A null parse or an unsuccessful wrapper is treated like a failed lookup: the
                // dialog is dismissed, the counter stopped, a failure dialog shown and a refund
                // requested.
                if (resultData == null || !resultData.isSuccess()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    cancel();
                    // The lambda's dialog parameter is the clicked dialog, not the dialog field;
                    // the click simply closes this activity.
                    DialogUtils.showSureDialog(CarBaoXianInfoActivity.this, "查询失败",
                            "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理",
                            "隐藏", "关闭", "", false, (dialog, which) -> finish());
                    refundMoney();
                } else {
                    // Status 0 is the only outcome that shows the report; a null data object falls
                    // to the else branch and ends in the generic failure message.
                    if (resultData.getData() != null && resultData.getData().getStatus() == 0) {
                        ResultData<BaoXianInfoEntity> infoData = new Gson().fromJson(result,
                                new TypeToken<ResultData<BaoXianInfoEntity>>() {
                                }.getType()
                        );
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        mScrollview.setVisibility(View.VISIBLE);
                        // infoData.getData() is the parsed entity, and its getData() is the bean
                        // setData reads; the scroll view is made visible before it is filled.
                        setData(infoData.getData().getData());
                        cancel();
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        cancel();
                        // Statuses 1 and 2 and any unlisted status all show the same message about
                        // wrong or cancelled vehicle details; only status 3 gets its own text.
                        if (resultData.getData() != null && resultData.getData().getStatus() == 2) {
                            DialogUtils.showSureDialog(CarBaoXianInfoActivity.this, "查询失败",
                                    "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理",
                                    "隐藏", "关闭", "", false, (dialog, which) -> finish());
                            refundMoney();
                        } else if (resultData.getData() != null && resultData.getData().getStatus() == 3) {
                            String errorTip = "请求异常无法查询记录，稍后重试，系统将会自动给你做退款处理";
                            // For status 3, an error message containing the phrase 查询次数用尽 switches
                            // the tip to one about the upstream data interface's limit; otherwise
                            // the general retry tip stays.
                            if (!TextUtils.isEmpty(resultData.getData().getErrorMsg()) &&
                                    resultData.getData().getErrorMsg().contains("查询次数用尽")) {
                                errorTip = "因原始数据接口限制，暂时无法提供查询，待数据接口恢复后再进行查询，系统将会自动给你做退款处理";
                            }
                            DialogUtils.showSureDialog(CarBaoXianInfoActivity.this, "查询失败", errorTip,
                                    "隐藏", "关闭", "", false, (dialog, which) -> finish());
                            refundMoney();
                        } else if (resultData.getData() != null && resultData.getData().getStatus() == 1) {
                            DialogUtils.showSureDialog(CarBaoXianInfoActivity.this, "查询失败",
                                    "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理",
                                    "隐藏", "关闭", "", false, (dialog, which) -> finish());
                            refundMoney();
                        } else {
                            DialogUtils.showSureDialog(CarBaoXianInfoActivity.this, "查询失败",
                                    "无法查询车辆信息，请核实你上传的车辆信息是否正确（若车辆信息不正确或已被注销都无法查询），系统将马上给你做退款处理",
                                    "隐藏", "关闭", "", false, (dialog, which) -> finish());
                            refundMoney();
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // This request reports a network or server error only here: no answer was handled,
                // so the wait dialog still shows.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    cancel();
                    DialogUtils.showSureDialog(CarBaoXianInfoActivity.this, "查询失败",
                            "请求异常无法查询记录，稍后重试，系统将会自动给你做退款处理",
                            "隐藏", "关闭", "", false, (dialog, which) -> finish());
                    refundMoney();
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    private void refundMoney() {
        // Asks the server to refund orderNum; each failure path, in onSuccess and in onFinished,
        // calls it once.
        FactoryUtils.refund(this, "https://api.carreport.example:947/memberRecord/refund", orderNum);
    }

    /**
     * Fills the report in four parts: three label and value lists, the four major-accident icons,
     * and the thirteen-slot damaged-part list with its count.
     */
    private void setData(BaoXianInfoEntity.DataBean bean) {
        tvOrderNum.setText("订单编号：" + orderNum);
        tvVin.setText("车辆VIN码：" + idCode);
        List<CodeNameEntity> list1 = new ArrayList<>();
        list1.add(new CodeNameEntity("车牌号码", bean.getLicensePlate()));
        list1.add(new CodeNameEntity("车辆款型", bean.getCarType()));
        list1.add(new CodeNameEntity("类别名称", bean.getTypeName()));
        list1.add(new CodeNameEntity("车身颜色", bean.getBodyColor()));
        list1.add(new CodeNameEntity("车身排量", bean.getDisplacement()));
        list1.add(new CodeNameEntity("燃料种类", bean.getFuelType()));
        list1.add(new CodeNameEntity("发动机号", bean.getEngineNumber()));
        list1.add(new CodeNameEntity("初次登记日期", bean.getDebutDate()));
        list1.add(new CodeNameEntity("新车购置价", bean.getPurchasePrice()));
        list1.add(new CodeNameEntity("车龄(月)", bean.getCarAge()));
        list1.add(new CodeNameEntity("排放标准", bean.getEmiStandard()));
        list1.add(new CodeNameEntity("额定载客(座)", bean.getRatedCapacity()));
        // Concatenating "" turns the getter's value into text before the yes/no mapping; a null
        // reference becomes the text "null".
        list1.add(new CodeNameEntity("是否为运营车辆", StrUtils.getIsNoData(bean.getIsOperation())));
        list1.add(new CodeNameEntity("是否为高风险车辆", StrUtils.getIsNoData(bean.getIfHighriskVehicle() + "")));
        list1.add(new CodeNameEntity("二手车价格(万)", bean.getUsedCarPrice()));
        mRecycleBase.setAdapter(new CarBaoXianMsgAdapter(list1));

        List<CodeNameEntity> list2 = new ArrayList<>();
        // Policy times pass through getJqMhData and then getBaoDanTimeData before they are
        // displayed.
        list2.add(new CodeNameEntity("交强险保单倒计时",
                StrUtils.getBaoDanTimeData(StrUtils.getJqMhData(bean.getCompulsoryPolicyTime()))));
        list2.add(new CodeNameEntity("商业险保单倒计时",
                StrUtils.getBaoDanTimeData(StrUtils.getJqMhData(bean.getCommercialPolicyTime()))));
        list2.add(new CodeNameEntity("是否投保车损险", StrUtils.getIsNoData(bean.getIfCarDamage() + "")));
        list2.add(new CodeNameEntity("是否可以投保责任险", "--"));
        list2.add(new CodeNameEntity("是否可以承保延保险", StrUtils.getIsNoData(bean.getIsExtendAvailable())));
        list2.add(new CodeNameEntity("车辆是否脱保", StrUtils.getIsNoData(bean.getIfTuoBao() + "")));
        list2.add(new CodeNameEntity("车辆脱保时间", bean.getTuoBaoTime()));
        list2.add(new CodeNameEntity("是否为连续投保", StrUtils.getIsLXData(bean.getIsConInsure() + "")));
        list2.add(new CodeNameEntity("交强险过户次数", StrUtils.getJqMhData(bean.getCompulsoryPolicyTransferCount())));
        list2.add(new CodeNameEntity("商业险过户次数", StrUtils.getJqMhData(bean.getCommercialPolicyTransferCount())));
        list2.add(new CodeNameEntity("车辆事故次数", bean.getIsMajorAccidentData() + ""));
        list2.add(new CodeNameEntity("车辆事故等级", bean.getIsMajorAccidentLevel()));
        mRecycleBxxx.setAdapter(new CarBaoXianMsgAdapter(list2));

        List<CodeNameEntity> list3 = new ArrayList<>();
        list3.add(new CodeNameEntity("商业险出险次数(次)",
                StrUtils.getJqMhData(bean.getCommercialPolicyDangerCount())));
        list3.add(new CodeNameEntity("交强险出险次数(次)",
                StrUtils.getJqMhData(bean.getCompulsoryPolicyDangerCount())));
        list3.add(new CodeNameEntity("最高车损险损失比", bean.getCompensationRatioo()));
        list3.add(new CodeNameEntity("车损险综合评分(分)", bean.getTotal()));
        list3.add(new CodeNameEntity("报告下载地址", bean.getReportUrl()));
        mRecycleCxjl.setAdapter(new CarBaoXianMsgAdapter(list3));

        // majorAccident is split on commas and needs at least four parts; with three or fewer,
        // such as "0,1,0", the four icons and labels stay as the layout set them.
        String majorAccident = bean.getMajorAccident();
        if (!TextUtils.isEmpty(majorAccident)) {
            String[] strs = majorAccident.split(",");
            if (strs != null && strs.length > 3) {
                // Parts 0 to 3 map in order to pzt1 to pzt4, each with its own pair of images.
                setCarZyts(StrUtils.getJqMhData(strs[0]),
                        R.mipmap.ic_bx_wpz, R.mipmap.ic_bx_wpz_e, ivPzt1, tvPzt1);
                setCarZyts(StrUtils.getJqMhData(strs[1]),
                        R.mipmap.ic_bx_whs_t, R.mipmap.ic_bx_whs, ivPzt2, tvPzt2);
                setCarZyts(StrUtils.getJqMhData(strs[2]),
                        R.mipmap.ic_bx_wsy, R.mipmap.ic_bx_wsy_e, ivPzt3, tvPzt3);
                setCarZyts(StrUtils.getJqMhData(strs[3]),
                        R.mipmap.ic_bx_wqd, R.mipmap.ic_bx_wqd_e, ivPzt4, tvPzt4);
            }
        }

        String lossPart = bean.getLossPart();
        // The list from getCxbwNameList is the base, and lossPart entries overwrite slots by code,
        // so the slot index is the code minus one: code "05" or "5" writes slot 4 and marks tv5.
        List<CodeNameEntity> cxbwNameList = StrUtils.getCxbwNameList();
        if (!TextUtils.isEmpty(lossPart)) {
            // String.split drops trailing empty parts, so "01,02," gives two parts; a string of
            // only commas gives none, and then neither the adapter nor the count below is set.
            String[] strs = lossPart.split(",");
            if (strs != null && strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    // Codes 1 to 9 match with or without a leading zero, while 10 to 13 match only
                    // as two digits. A part whose code matches none is skipped, and a repeated
                    // code overwrites its slot, so the later part wins.
                    if (StrUtils.getJqMhOneData(strs[i]).equals("01") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("1")) {
                        cxbwNameList.set(0, new CodeNameEntity("正前方", StrUtils.getJqMhData(strs[i])));
                        // The slot keeps whatever value getJqMhData yields, but the marker circle
                        // is shown only when that value is "1".
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv1.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv1.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("02") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("2")) {
                        cxbwNameList.set(1, new CodeNameEntity("正后方", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv2.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv2.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("03") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("3")) {
                        cxbwNameList.set(2, new CodeNameEntity("顶部", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv3.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv3.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("04") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("4")) {
                        cxbwNameList.set(3, new CodeNameEntity("底部", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv4.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv4.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("05") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("5")) {
                        cxbwNameList.set(4, new CodeNameEntity("前方左侧", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv5.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv5.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("06") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("6")) {
                        cxbwNameList.set(5, new CodeNameEntity("后方左侧", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv6.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv6.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("07") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("7")) {
                        cxbwNameList.set(6, new CodeNameEntity("中间左侧", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv7.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv7.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("08") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("8")) {
                        cxbwNameList.set(7, new CodeNameEntity("前方右侧", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv8.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv8.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("09") ||
                            StrUtils.getJqMhOneData(strs[i]).equals("9")) {
                        cxbwNameList.set(8, new CodeNameEntity("后方右侧", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv9.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv9.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("10")) {
                        cxbwNameList.set(9, new CodeNameEntity("中间右侧", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv10.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv10.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("11")) {
                        cxbwNameList.set(10, new CodeNameEntity("内部", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv11.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv11.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("12")) {
                        cxbwNameList.set(11, new CodeNameEntity("全车", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv12.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv12.setVisibility(View.VISIBLE);
                        }
                    } else if (StrUtils.getJqMhOneData(strs[i]).equals("13")) {
                        cxbwNameList.set(12, new CodeNameEntity("不详", StrUtils.getJqMhData(strs[i])));
                        if (StrUtils.getJqMhData(strs[i]).equals("1")) {
                            tv13.setBackgroundResource(R.drawable.bg_orange_yuan);
                            tv13.setVisibility(View.VISIBLE);
                        }
                    }
                }
                mRecycleLs.setAdapter(new CarBaoXianCxjlAdapter(cxbwNameList));
                // The count is the number of comma parts, not of matched codes, so three parts
                // read as 3 whether or not each one matched a code.
                tvYyNum.setText("有" + strs.length + "处异样");
            }
        } else {
            // With no lossPart, the base list is shown unchanged and the count text keeps its
            // layout value.
            mRecycleLs.setAdapter(new CarBaoXianCxjlAdapter(cxbwNameList));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share button is registered with this listener, in initViews.
        if (v.getId() == R.id.bt_right) {
            requestCodeQRCodePermissions();
        }
    }

    private void shareImg() {
        // Renders the whole scroll view to an image file on a #096AFF background; a null path
        // means no capture, and then no share dialog opens.
        String path = ScreenShoot.getScrollViewFilePath(mScrollview, Color.parseColor("#096AFF"));
        if (path != null) {
            DialogUtils.showShareDialog1(this, (txt, shareImgUrl) -> {
                // Choice "1" shares to a WeChat chat and "2" to WeChat Moments, both with the same
                // title string; any other choice does nothing.
                switch (txt) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME,
                                getResources().getString(R.string.car_dian_chi), path);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME,
                                getResources().getString(R.string.car_dian_chi), path);
                        break;
                }
            });
        }
    }

    /**
     * A granted request reaches shareImg through the annotation on requestCodeQRCodePermissions,
     * not through this callback.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denial just leaves the share undone; no message is shown here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * EasyPermissions calls this annotated method again once request code 1 is fully granted; that
     * second pass finds the permissions held and goes on to shareImg.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(
                    this,
                    "分享图片需要打开手机文件存储权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS,
                    perms);
        } else {
            shareImg();
        }
    }

    /**
     * The same code is used for the request and for the annotation; they must stay equal for the
     * call after granting to happen.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * A value of exactly "0" shows the first image with dark grey text; any other value, including
     * an empty one, shows the second image with orange text. qk must not be null.
     */
    private void setCarZyts(String qk, int mipmap1, int mipmap2, ImageView iv, TextView tv) {
        if (qk.equals("0")) {
            iv.setImageResource(mipmap1);
            tv.setTextColor(Color.parseColor("#333333"));
        } else {
            iv.setImageResource(mipmap2);
            tv.setTextColor(Color.parseColor("#F29100"));
        }
    }

    private void cancel() {
        // Stops the counter and clears the field, so a second call finds null and does nothing. A
        // disposable already disposed, such as one left after the counter's last tick, stays in
        // the field.
        if (mDisposable1 != null) {
            if (!mDisposable1.isDisposed()) {
                mDisposable1.dispose();
                mDisposable1 = null;
            }
        }
    }


    /**
     * progressBar and tvProgressFen exist only after showReportDialog runs; in the loading-dialog
     * path they stay null.
     */
    private ProgressBar progressBar;
    private TextView tvProgressFen;
    /**
     * The one wait dialog on screen, of either kind; the request callbacks, onFinished and
     * onDestroy all test it.
     */
    private Dialog dialog;
    /**
     * Handle of the percent counter; null when no counter has started and after cancel.
     */
    private Disposable mDisposable1;

    /**
     * Builds the progress dialog without showing it, and as a side effect stores its bar and label
     * in the fields that djsPro writes to.
     */
    private Dialog showReportDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_report_progress, null);
        // 设置 Dialog 背景为透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(v);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog takes 70 percent of the screen width, for example 756 pixels on a
        // 1080-pixel-wide display; its height follows the layout.
        lp.width = (int) (dm.widthPixels * 0.7);
        dialog.getWindow().setAttributes(lp);

        progressBar = v.findViewById(R.id.progress1);
        tvProgressFen = v.findViewById(R.id.tv_fen);

        return dialog;
    }

    private void djsPro() {
        // Emits 0 to 89, the first at once and then one each second, so the label reaches 89%
        // after 89 seconds and the counter then completes. The reply may arrive earlier, and
        // cancel stops the counter at that point; ticks are observed on the main thread because
        // they write to views.
        mDisposable1 = Observable.intervalRange(0, 90, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (tvProgressFen != null) {
                        tvProgressFen.setText(aLong + "%");
                    }
                    if (progressBar != null) {
                        // Each tick is at most 89, so converting the long to an int through a
                        // string can't overflow.
                        progressBar.setProgress(Integer.parseInt(String.valueOf(aLong)));
                    }
                })
                .doOnComplete(() -> {
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        // Stopping the counter and dismissing the dialog here keeps ticks from writing to the
        // views and keeps the dialog from outliving the activity's window.
        super.onDestroy();
        cancel();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
