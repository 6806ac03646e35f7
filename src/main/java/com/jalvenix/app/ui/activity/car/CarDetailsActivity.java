/*
 * Shows one rental vehicle listing with its driver, in either a public view or, when the "edit"
 * extra is non-empty, an owner view with pause, delete and edit controls. initViews reads the
 * intent extras, binds the views and hides or shows sections by mode, while getData loads the
 * record and passes it to showData, jszNum and addImage to fill the rows, licence field and
 * banner. onClick then acts on the cached fields (carId, telephone, name, bianHao, showState,
 * isCollection, carInfoEntity), so most buttons depend on a load having finished. EventBus events
 * either reload the page or close it, and sharing goes through a storage-permission request before
 * a scroll-view screenshot is sent to WeChat.
 */
package com.jalvenix.app.ui.activity.car;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarDataBean;
import com.jalvenix.app.entity.CarInfoEntity;
import com.jalvenix.app.entity.CarMsgEntity;
import com.jalvenix.app.entity.CommentListBean;
import com.jalvenix.app.entity.ImgShowEntity;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.entity.ProverInfoEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.user.release.car.SerAddCarActivity;
import com.jalvenix.app.ui.activity.user.release.car.SerAddChaCarActivity;
import com.jalvenix.app.ui.activity.user.release.car.SerAddWjjCarActivity;
import com.jalvenix.app.ui.holder.CarMsgAdapter;
import com.jalvenix.app.ui.holder.CarPingJiaAdapter;
import com.jalvenix.app.ui.holder.GlideImgHolder;
import com.jalvenix.app.ui.holder.ImgShowAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XTelUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.banner.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 带司机的车辆详情
 */

public class CarDetailsActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Values from the intent extras and from the loaded record; carId starts as the "id" extra and
     * is overwritten with the server's id after each load, and an empty or null edit selects the
     * public view.
     */
    private String title,carId,telephone,name,bianHao,itemId,edit,jl;
    private Banner mMbanner;
    private TextView mTvNumber,mBtTouSu,mBtTouSuNum,mBtPingJia,tvState,tvNum,tvCollect,
            mTvJuli,mBtZanTing,mBtCancel,mBtSure,tvJszCode,mBtRight;
    private RecyclerView mRecyclerInfo,mRecyclerPj,mMrecycleImg;
    private TextView mTvInfo;
    private NestedScrollView mScrollview;
    private LinearLayout mBtSendMsg,mBtCallPhone,mBtCollect,linNum;
    private RelativeLayout reTopIn;
    private CarDataBean carInfoEntity;
    /**
     * isCollection mirrors the server's collected flag and picks whether bt_collect deletes or
     * saves; showState is the record's display state (0 paused, otherwise showing), and num is the
     * complaint count parsed from the comment list, left at its last value when no complaint entry
     * is found.
     */
    private boolean isCollection;
    private int showState,num=0;

    /**
     * Reads the extras, wires every clickable view to this activity's onClick and, in owner mode,
     * swaps the public sections (banner, contact bar, complaint and review areas) for the edit
     * header, number row and edit buttons.
     */
    @Override
    public void initViews() {
        carId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        edit = getIntent().getStringExtra("edit");
        jl = getIntent().getStringExtra("jl");
        // The screen title is the vehicle type from the intent plus a fixed with-driver suffix,
        // and the same title string later chooses the detail rows in showData and the edit screen
        // in onClick.
        setTitle(title+"出租(带司机)");
        mBtRight = findViewById(R.id.bt_right);
        mMbanner = findViewById(R.id.mBanner);
        mTvNumber = findViewById(R.id.tv_number);
        mTvJuli = findViewById(R.id.tv_juli);
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mTvInfo = findViewById(R.id.tv_info);
        mBtPingJia = findViewById(R.id.bt_ping_jia);
        mBtPingJia.setOnClickListener(this);
        mRecyclerPj = findViewById(R.id.recycler_pj);
        mBtTouSu = findViewById(R.id.bt_tou_su);
        mBtTouSuNum = findViewById(R.id.bt_tou_su_num);
        mMrecycleImg = findViewById(R.id.mRecycle_img);
        mBtRight.setText("分享");
        mBtRight.setOnClickListener(this);


        // The info and review lists stack vertically, while the photo grid shows two images per
        // row.
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerPj.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleImg.setLayoutManager(new GridLayoutManager(this,2));

        mBtTouSu.setOnClickListener(this);
        mBtTouSuNum.setOnClickListener(this);

        mBtSendMsg = findViewById(R.id.bt_send_msg);
        mBtCallPhone = findViewById(R.id.bt_call_phone);
        mBtSendMsg.setOnClickListener(this);
        mBtCallPhone.setOnClickListener(this);
        mBtZanTing = findViewById(R.id.bt_zan_ting);
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtSure = findViewById(R.id.bt_sure);
        mBtZanTing.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        reTopIn = findViewById(R.id.re_top_edit);
        tvState = findViewById(R.id.tv_state);
        tvNum = findViewById(R.id.tv_num);
        linNum = findViewById(R.id.lin_num);
        tvJszCode = findViewById(R.id.tv_jsz_code);
        tvCollect = findViewById(R.id.tv_collect);
        mBtCollect = findViewById(R.id.bt_collect);
        mBtCollect.setOnClickListener(this);

        // Owner mode: public-facing blocks are hidden and the edit header, number row, edit bar
        // and pause button are shown, so only the owner's controls stay clickable on screen.
        if (!TextUtils.isEmpty(edit)){
            mMbanner.setVisibility(View.GONE);
            findViewById(R.id.tv_pt_info).setVisibility(View.GONE);
            findViewById(R.id.lin_bottom).setVisibility(View.GONE);
            findViewById(R.id.re_tousu).setVisibility(View.GONE);
            findViewById(R.id.re_top).setVisibility(View.GONE);
            reTopIn.setVisibility(View.VISIBLE);
            linNum.setVisibility(View.VISIBLE);
            mBtTouSuNum.setVisibility(View.GONE);
            findViewById(R.id.re_pj).setVisibility(View.GONE);
            mRecyclerPj.setVisibility(View.GONE);
            findViewById(R.id.lin_edit).setVisibility(View.VISIBLE);
            mBtZanTing.setVisibility(View.VISIBLE);
        }
        // Registration here is undone in onDestroy; it lets onEvent receive complaint updates and
        // list-change events.
        EventBus.getDefault().register(this);
        mScrollview = findViewById(R.id.mScrollView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_car_detials;
    }

    /**
     * Fetches the listing by carId and fills the whole screen; it is called again from onEvent
     * whenever a TouSuResonEntity arrives, so every field it sets is rebuilt on reload.
     */
    @Override
    public void getData() {
        String url = "https://api.backend.example:947/client/leaseCar/getById";
        // The owner endpoint differs from the public one by lacking the "client" path segment and
        // returns a different response shape, which the onSuccess branches below mirror.
        if (!TextUtils.isEmpty(edit)){
            url ="https://api.backend.example:947/leaseCar/getById";
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id",carId);
        StrUtils.paramsAreaHead(this,params);
        // The loading dialog from DialogUtils is handed to XHttpUtils so it is tied to this
        // request.
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // Public mode parses a wrapper holding the comment summary, the collected flag and
                // the basic record; owner mode parses the record directly and has neither comments
                // nor a collected flag.
                if (TextUtils.isEmpty(edit)){
                    ResultData<CarInfoEntity<CarDataBean>> stringResultData = new Gson().fromJson(result, new TypeToken<ResultData<CarInfoEntity<CarDataBean>>>() {
                    }.getType());
                    if (stringResultData != null && stringResultData.isSuccess() && stringResultData.getData() != null) {
                        // Picks the first comment-summary entry whose title contains the complaint
                        // word, with or without a space between its two characters, and uses its
                        // count; for entries titled "A" (3) and "投诉" (2) the button reads 投诉（2）
                        // and num becomes 2.
                        if (stringResultData.getData().getCommentList()!= null&&stringResultData.getData().getCommentList().size()>0){
                            for (int i = 0; i <stringResultData.getData().getCommentList().size() ; i++) {
                                if (stringResultData.getData().getCommentList().get(i).getTitle().contains("投诉") || stringResultData.getData().getCommentList().get(i).getTitle().contains("投 诉")){
                                    mBtTouSuNum.setText("投诉（" + stringResultData.getData().getCommentList().get(i).getNumber() + "）");
                                    num = stringResultData.getData().getCommentList().get(i).getNumber();
                                    break;
                                }
                            }
                            List<CommentListBean> listBean = stringResultData.getData().getCommentList();
                            // Drops the final entry of the list before the review adapter is
                            // built; the size() > 0 guard above keeps this from running on an
                            // empty list.
                            listBean.remove(listBean.size()-1);
                            mRecyclerPj.setAdapter(new CarPingJiaAdapter(stringResultData.getData().getCommentList()));
                        }
                        // Order matters: carInfoEntity must be set before bt_zan_ting and bt_sure
                        // can act, carId and itemId are refreshed for later requests, jszNum
                        // starts its own request, and showData fills the rows.
                        if (stringResultData.getData().getBasicData() != null) {
                            carInfoEntity = stringResultData.getData().getBasicData();
                            carId = stringResultData.getData().getBasicData().getId();
                            itemId = stringResultData.getData().getBasicData().getItemId();
                            jszNum(stringResultData.getData().getBasicData().getProviderId());
                            showData(stringResultData.getData().getBasicData());

                            // Kept in a field so bt_collect knows which request to send without
                            // asking the server again.
                            isCollection  = stringResultData.getData().isCollection();
                            if (stringResultData.getData().isCollection()){
                                tvCollect.setText("已收藏");
                            }else {
                                tvCollect.setText("收藏");
                            }
                            // The grid adapter gets every image entry, while the banner gets only
                            // entries whose URL is non-empty; with no images the banner is still
                            // started with an empty list.
                            if (stringResultData.getData().getBasicData().getImgList() != null && stringResultData.getData().getBasicData().getImgList().size() > 0) {
                                mMrecycleImg.setAdapter(new ImgShowAdapter(stringResultData.getData().getBasicData().getImgList()));
                                List<String > strings = new ArrayList<>();
                                for (int i = 0; i <stringResultData.getData().getBasicData().getImgList().size() ; i++) {
                                    if (!TextUtils.isEmpty(stringResultData.getData().getBasicData().getImgList().get(i).getUrl())){
                                        strings.add(stringResultData.getData().getBasicData().getImgList().get(i).getUrl());
                                    }
                                }
                                addImage(strings);
                            }else {
                                addImage(new ArrayList<>());
                            }
                        }
                    }
                }else {
                    // Owner-mode record: the same steps as the public branch minus comments and
                    // the collected flag.
                    ResultData<CarDataBean> stringResultData = new Gson().fromJson(result, new TypeToken<ResultData<CarDataBean>>() {
                    }.getType());
                    if (stringResultData != null && stringResultData.isSuccess() && stringResultData.getData() != null) {
                        carInfoEntity = stringResultData.getData();
                        if (stringResultData.getData() != null) {
                            carId = stringResultData.getData().getId();
                            itemId = stringResultData.getData().getItemId();
                            jszNum(stringResultData.getData().getProviderId());
                            showData(stringResultData.getData());
                            if (stringResultData.getData().getImgList() != null && stringResultData.getData().getImgList().size() > 0) {
                                mMrecycleImg.setAdapter(new ImgShowAdapter(stringResultData.getData().getImgList()));
                                List<String > strings = new ArrayList<>();
                                for (int i = 0; i <stringResultData.getData().getImgList().size() ; i++) {
                                    if (!TextUtils.isEmpty(stringResultData.getData().getImgList().get(i).getUrl())){
                                        strings.add(stringResultData.getData().getImgList().get(i).getUrl());
                                    }
                                }
                                addImage(strings);
                            }else {
                                addImage(new ArrayList<>());
                            }
                        }
                    }                }
                }

            // Failures leave the screen unchanged; nothing is shown or retried from here.
            @Override
            public void onFailed(int errorNo, String strMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the label/value rows for the info list from the record, choosing the type-specific
     * rows by an exact match of title, then adds the shared insurance and driver rows and caches
     * the fields onClick needs.
     */
    private void showData(CarDataBean carDataBean) {
        telephone = carDataBean.getTelephone();
        mTvNumber.setText("信息编号：" + carDataBean.getNumber());
        // A non-empty jl extra is shown instead of the record's own getDistance() value; either
        // way the text ends in "km".
        if (!TextUtils.isEmpty(jl)){
            mTvJuli.setText("距离：" +jl+"km");
        }else {
            mTvJuli.setText("距离：" + carDataBean.getDistance() + "km");
        }
        List<CarMsgEntity> listInfo = new ArrayList<>();
        // The rental area is shown only when province, city and area names are all non-empty; if
        // any one is missing the row falls back to the nationwide label.
        if (!TextUtils.isEmpty(carDataBean.getProvinceName()) && !TextUtils.isEmpty(carDataBean.getCityName()) && !TextUtils.isEmpty(carDataBean.getAreaName())) {
            listInfo.add(new CarMsgEntity("车辆出租范围", carDataBean.getProvinceName() +
                    StrUtils.getDev(carDataBean.getCityName(), "") +
                    StrUtils.getDev(carDataBean.getAreaName(), "")));
        } else {
            listInfo.add(new CarMsgEntity("车辆出租范围", "全国"));
        }
        listInfo.add(new CarMsgEntity("车辆牌照号码", carDataBean.getCarNumber()));
        listInfo.add(new CarMsgEntity("出租车辆类型", carDataBean.getItemName()));
        listInfo.add(new CarMsgEntity("车辆品牌", carDataBean.getBrand()));
        // The colour row is added only when the record has a colour, so the row count varies
        // between listings.
        if (!TextUtils.isEmpty(carDataBean.getCarColor()))
            listInfo.add(new CarMsgEntity("车辆颜色", carDataBean.getCarColor()));
          // Each branch adds rows for one or more vehicle-type titles; a title that matches none
          // of them falls through to the generic seats/registration/box/tank rows at the end.
          if (title.equals("吊车")) {
            listInfo.add(new CarMsgEntity("额度载质量(kg)", carDataBean.getWeight()));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate() + ""));
            listInfo.add(new CarMsgEntity("最大起升载荷(kg)", carDataBean.getMaxWeight() + ""));
            listInfo.add(new CarMsgEntity("最大举升高度(m)", carDataBean.getMaxHeight() + ""));
        } else if (title.equals("轻卡车") || title.equals("皮卡车")) {
            listInfo.add(new CarMsgEntity("驾驶室载客(座)", carDataBean.getSeats() + ""));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate() + ""));
            listInfo.add(new CarMsgEntity("货箱长宽高(mm)", carDataBean.getContainerSize()));
            listInfo.add(new CarMsgEntity("额度载质量(kg)", carDataBean.getWeight()));
        } else if (title.equals("垃圾运输车")) {
            listInfo.add(new CarMsgEntity("额度载质量(kg)", carDataBean.getWeight()));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate()+ ""));
            listInfo.add(new CarMsgEntity("货箱长宽高(mm)", carDataBean.getContainerSize()+ ""));
            listInfo.add(new CarMsgEntity("厢体容积(m)", carDataBean.getBoxVolume() + ""));
        }else if (title.equals("泵车")){
            listInfo.add(new CarMsgEntity("额度载质量(kg)", carDataBean.getWeight()));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate() + ""));
            listInfo.add(new CarMsgEntity("最大搅拌量(m3)",carDataBean.getStir()));
            listInfo.add(new CarMsgEntity("臂架长度(m)", carDataBean.getBoomLength()+""));
        } else if (title.equals("自卸车") || title.equals("大货车") || title.equals("冷藏车")) {
            listInfo.add(new CarMsgEntity("驾驶室载客(座)", carDataBean.getSeats() + ""));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate() + ""));
            listInfo.add(new CarMsgEntity("货箱长宽高(mm)", carDataBean.getContainerSize()));
            listInfo.add(new CarMsgEntity("额度载质量(kg)", carDataBean.getWeight()));
        } else if (title.equals("餐厨垃圾车")) {
            listInfo.add(new CarMsgEntity("额度载质量(kg)", carDataBean.getWeight()));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate() + ""));
            listInfo.add(new CarMsgEntity("货箱长宽高(mm)", carDataBean.getContainerSize()+ ""));
            listInfo.add(new CarMsgEntity("箱体容积(m3)", carDataBean.getBoxVolume() + ""));
        }else if (title.equals("清障车")){
            listInfo.add(new CarMsgEntity("驾驶室载客(座)", carDataBean.getSeats() + ""));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate()+""));
            listInfo.add(new CarMsgEntity("最大托举质量(kg)：",carDataBean.getMaxLiftingMass()));
            listInfo.add(new CarMsgEntity("最大绞盘拉力(kg)：", carDataBean.getMaxPull()));
        }else if (title.equals("牵引车")||title.equals("半挂车")){
            listInfo.add(new CarMsgEntity("驾驶室载客(座)", carDataBean.getSeats() + ""));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate()+""));
            listInfo.add(new CarMsgEntity("发动机(马力)", carDataBean.getPower()));
            listInfo.add(new CarMsgEntity("鞍座最大载质量(kg)：", carDataBean.getSeatMaxMass()));
            listInfo.add(new CarMsgEntity("准拖挂车总质量(kg)：",carDataBean.getTotalWeight()));
        }else if (title.equals("高空作业车")){
            listInfo.add(new CarMsgEntity("驾驶室载客(座)", carDataBean.getSeats() + ""));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate()+""));
            listInfo.add(new CarMsgEntity("举升高度(kg)：",carDataBean.getLiftingHeight()));
            listInfo.add(new CarMsgEntity("举升重量(kg)：", carDataBean.getMaxWeight()));
        }else if (title.equals("危险品运输车")){
            listInfo.add(new CarMsgEntity("运输介质", carDataBean.getTransportMedium()));
            listInfo.add(new CarMsgEntity("额度载质量(kg)", carDataBean.getWeight()));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate()+""));
            listInfo.add(new CarMsgEntity("货箱长宽高(mm)", carDataBean.getContainerSize()+""));
            listInfo.add(new CarMsgEntity("罐体容积(m3)", carDataBean.getVolume()));
        }
        else if (title.equals("叉车")) {
            listInfo.add(new CarMsgEntity("叉车产地", carDataBean.getMadePlace()));
            listInfo.add(new CarMsgEntity("货叉举升高度(m)", carDataBean.getForkLiftingHeight()));
            listInfo.add(new CarMsgEntity("叉举最大重量(kg)", carDataBean.getMaxLiftingWeight() + ""));
            listInfo.add(new CarMsgEntity("最大宽度", carDataBean.getMaxWidth()+""));
            listInfo.add(new CarMsgEntity("最大爬坡度", carDataBean.getMaxSlope()));
            listInfo.add(new CarMsgEntity("转弯半径(m)", carDataBean.getTurnRadius() ));
            listInfo.add(new CarMsgEntity("电瓶容量(v)",carDataBean.getBatteryVolume()));
            listInfo.add(new CarMsgEntity("所有长度(m)", carDataBean.getAllLength()));
        } else if (title.equals("挖掘机")) {
            listInfo.add(new CarMsgEntity("挖掘机车产地", carDataBean.getMadePlace()));
            listInfo.add(new CarMsgEntity("行走方式", carDataBean.getWalkMode()));
            listInfo.add(new CarMsgEntity("铲斗容量(m3)",carDataBean.getBasketVolume()+""));
            listInfo.add(new CarMsgEntity("油耗(L/时)",carDataBean.getYh()+""));
            listInfo.add(new CarMsgEntity("发动机型号", carDataBean.getEngineModel()));
            listInfo.add(new CarMsgEntity("净功率(km)", carDataBean.getPower()));
            listInfo.add(new CarMsgEntity("提升高度(m)", carDataBean.getSpeedUp()));
            listInfo.add(new CarMsgEntity("挖掘深度(m)", carDataBean.getDigDepth()));
        } else if (title.equals("装载机")) {
            listInfo.add(new CarMsgEntity("装载机产地", carDataBean.getMadePlace()));
            listInfo.add(new CarMsgEntity("额度载质量(kg)", carDataBean.getWeight()));
            listInfo.add(new CarMsgEntity("铲斗容量(m3)", carDataBean.getBasketVolume() + ""));
            listInfo.add(new CarMsgEntity("油耗(L/时)",carDataBean.getYh()+""));
            listInfo.add(new CarMsgEntity("发动机型号", carDataBean.getEngineModel()));
            listInfo.add(new CarMsgEntity("净功率(km)", carDataBean.getPower()));
            listInfo.add(new CarMsgEntity("卸载高度(m)", carDataBean.getUnloadHeight()));
            listInfo.add(new CarMsgEntity("卸载距离(m)", carDataBean.getUnloadDistance()));
        } else {
            listInfo.add(new CarMsgEntity("座位数(含司机)", carDataBean.getSeats() + "座"));
            listInfo.add(new CarMsgEntity("车辆上牌时间", carDataBean.getRegDate() + ""));
            listInfo.add(new CarMsgEntity("货箱长宽高(m)", carDataBean.getContainerSize()));
            listInfo.add(new CarMsgEntity("罐体容积(m3)", carDataBean.getVolume()));
        }
        // Insurance rows are left out for the three machine titles (叉车, 挖掘机, 装载机), the same ones
        // that get their own edit screens in onClick.
        if (!title.equals("叉车") && !title.equals("挖掘机") && !title.equals("装载机")){
            listInfo.add(new CarMsgEntity("车辆交强险", carDataBean.getInsureEndTime()));
            listInfo.add(new CarMsgEntity("车辆乘坐险", carDataBean.getInsureMoney()));
            listInfo.add(new CarMsgEntity("车辆三者险", StrUtils.getUnit(carDataBean.getInsureThirdMoney())));
        }
        // The driver rows are added for every title, after the type-specific and insurance rows.
        listInfo.add(new CarMsgEntity("随车司机姓名", carDataBean.getDriverName()));
        listInfo.add(new CarMsgEntity("司机性别", StrUtils.getSex(carDataBean.getDriverSex())));
        listInfo.add(new CarMsgEntity("驾龄", carDataBean.getDriverAge()));
        mRecyclerInfo.setAdapter(new CarMsgAdapter(listInfo));
        mTvInfo.setText(carDataBean.getRemark());
        // Cached for the complaint, review and pause actions, which read these fields instead of
        // the record.
        name = carDataBean.getUserName();
        bianHao = carDataBean.getNumber();
        showState = carDataBean.getShowState();
        // Owner mode only: showState 0 shows the paused status and labels the button to resume;
        // any other value shows the active status and labels it to pause, matching the flip sent
        // by bt_zan_ting.
        if (!TextUtils.isEmpty(edit)){
            tvNum.setText(carDataBean.getNumber());
            if (carDataBean.getShowState() == 0){
                tvState.setText("状态：暂停展示");
                mBtZanTing.setText("开启接单");
            }else {
                tvState.setText("状态：正在展示");
                mBtZanTing.setText("暂停接单");
            }
        }
    }

    /**
     * Restarts the banner with the given URLs, loaded through GlideImgHolder, with auto-play on;
     * an empty list still starts it.
     */
    private void addImage(List<String> images) {
        mMbanner.setIndicatorGravity(7);
        mMbanner.setBannerStyle(1);
        mMbanner.setAutoPlay(true)
                .setPages(images, new GlideImgHolder())
                .start();
    }

    /**
     * Dispatches on the clicked view id; all branches run on the main thread and most rely on
     * fields filled by the last successful load.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_tou_su) {
            // Asks FactoryUtils with the "leaseCarReason" key whether a complaint can be filed; a
            // non-empty returnState means it cannot, and returnMessage is shown in a confirm-only
            // dialog instead of opening the form.
            FactoryUtils.getPingJiaAndTouSuResult(this, "https://api.backend.example:947/client/baseData/list", carId, "leaseCarReason", "", new StrUtils.StringCallBack() {
                @Override
                public void getString(String returnState, String returnMessage) {
                    if (!TextUtils.isEmpty(returnState)) {
                        DialogUtils.showSureDialog(CarDetailsActivity.this, "提示", returnMessage, "确认", "", "", new StrUtils.StringBack() {
                            @Override
                            public void getString(String isSure, String isCancel) {

                            }
                        });
                    }else {
                        // Here the "num" key carries the listing number (bianHao), while the
                        // bt_tou_su_num branch below uses the same key for the complaint count.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("num",bianHao);
                        bundle1.putString("name",name);
                        bundle1.putString("id",carId);
                        bundle1.putString("phone",telephone);
                        IntentUtil.redirectToNextActivity(CarDetailsActivity.this, AddCarTouSuActivity.class, bundle1);
                    }
                }
            });
        }else if (v.getId() == R.id.bt_tou_su_num){
            // Opens the complaint results with the count as text, so "0" is sent when no complaint
            // entry was found.
            Bundle bundle = new Bundle();
            bundle.putString("num","" +num);
            bundle.putString("name",name);
            bundle.putString("id",carId);
            bundle.putString("phone",telephone);
            bundle.putString("bian",bianHao);
            IntentUtil.redirectToNextActivity(CarDetailsActivity.this, CarTSResultActivity.class, bundle);
        }
        else if (v.getId() == R.id.bt_ping_jia) {
            // Same gate as the complaint button but with the "leaseCarCommentType" key; the review
            // form receives only the owner name and id.
            FactoryUtils.getPingJiaAndTouSuResult(this, "https://api.backend.example:947/client/baseData/list", carId, "leaseCarCommentType", "", new StrUtils.StringCallBack() {
                @Override
                public void getString(String returnState, String returnMessage) {
                    if (!TextUtils.isEmpty(returnState)) {
                        DialogUtils.showSureDialog(CarDetailsActivity.this, "提示", returnMessage, "确认", "", "", new StrUtils.StringBack() {
                            @Override
                            public void getString(String isSure, String isCancel) {

                            }
                        });
                    }else {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("name",name);
                        bundle1.putString("id",carId);
                        IntentUtil.redirectToNextActivity(CarDetailsActivity.this, AddCarPinJiaActivity.class, bundle1);
                    }
                }
            });
        }else if (v.getId() ==  R.id.bt_collect){
            // Toggles the collected state: delete when already collected, save otherwise; the flag
            // and label change only when the callback returns a non-empty returnState, so a failed
            // request leaves both as they were.
            if (isCollection){
                FactoryUtils.collectData(this, "https://api.backend.example:947/collection/deleteById", carId, "1", new StrUtils.StringCallBack() {
                    @Override
                    public void getString(String returnState, String returnMessage) {
                        if (!TextUtils.isEmpty(returnState)) {
                            isCollection = false;
                            tvCollect.setText("收藏");
                        }
                    }
                });
            }else {
                FactoryUtils.collectData(this, "https://api.backend.example:947/collection/save", carId, "1", new StrUtils.StringCallBack() {
                    @Override
                    public void getString(String returnState, String returnMessage) {
                        if (!TextUtils.isEmpty(returnState)) {
                            isCollection = true;
                            tvCollect.setText("已收藏");
                        }
                    }
                });
            }
        }
        else if (v.getId() == R.id.bt_send_msg) {
            // telephone is set by showData, so before a load finishes this shows the empty-number
            // toast; after the user confirms the message, the SMS is sent and the contact is
            // recorded with "1".
            if (!TextUtils.isEmpty(telephone)) {
                DialogUtils.showSendMsg(CarDetailsActivity.this, telephone, getString(R.string.msg_zucar_xin), new StrUtils.StringBack() {
                    @Override
                    public void getString(String msg, String isCancel) {
                        XTelUtils.sendMsg(CarDetailsActivity.this, telephone, msg);
                        FactoryUtils.contactMsg(CarDetailsActivity.this, "https://api.backend.example:947/client/leaseCar/contact", carId, "1", "");
                    }
                });
            } else {
                XToastUtil.showToast(CarDetailsActivity.this, "当前电话号码为空");
            }
        } else if (v.getId() == R.id.bt_call_phone) {
            // Same guard as the SMS path; after confirmation it places the call and records the
            // contact with "2" instead of "1".
            if (!TextUtils.isEmpty(telephone)) {
                DialogUtils.showCallPhone(CarDetailsActivity.this, telephone, new StrUtils.StringBack() {
                    @Override
                    public void getString(String isSure, String isCancel) {
                        XTelUtils.callPhoneDialog(CarDetailsActivity.this, telephone);
                        FactoryUtils.contactMsg(CarDetailsActivity.this, "https://api.backend.example:947/client/leaseCar/contact", carId, "2", "");
                    }
                });
            } else {
                XToastUtil.showToast(CarDetailsActivity.this, "当前电话号码为空");
            }
        }  else if (v.getId() == R.id.bt_right) {
            // Sharing starts with the storage permission check, which calls shareImg itself once
            // the permissions are held.
            requestCodeQRCodePermissions();
        } else if (v.getId() == R.id.bt_zan_ting) {
            // A record whose sysOrderState is "-1" cannot change its display state; the dialog
            // explains and the method returns before the expiry check is made.
            if (carInfoEntity != null && !TextUtils.isEmpty(carInfoEntity.getSysOrderState())&&carInfoEntity.getSysOrderState().equals("-1")){
                DialogUtils.showSureDialog(this, "提示", getResources().getString(R.string.release_error), "确认", "", "", new StrUtils.StringBack() {
                    @Override
                    public void getString(String isSure, String isCancel) {

                    }
                });
                return;
            }
            // Continues only when getExpireState returns a non-empty returnState; the dialog text
            // depends on whether the listing is currently shown (showState 1).
            FactoryUtils.getExpireState(CarDetailsActivity.this, new StrUtils.StringCallBack() {
                @Override
                public void getString(String returnState, String returnMessage) {
                    if (!TextUtils.isEmpty(returnState)){
                        DialogUtils.showSureDialog(CarDetailsActivity.this, "提示", CarDetailsActivity.this.getString(showState == 1?R.string.zan_ting_info:R.string.kai_qi_info), "确认", "取消", "", new StrUtils.StringBack() {
                            @Override
                            public void getString(String isSure, String isCancel) {
                                // An empty isCancel means the user confirmed; the new state is the
                                // opposite of the cached one, so showState 1 sends 0 and any other
                                // value sends 1.
                                if (TextUtils.isEmpty(isCancel)){
                                    FactoryUtils.saveIsShow(CarDetailsActivity.this, "https://api.backend.example:947/leaseCar/save", carId, showState == 1?0:1, new StrUtils.StringCallBack() {
                                        @Override
                                        public void getString(String returnState, String returnMessage) {
                                            // Posting ProjectListEntity also reaches this
                                            // activity's own onEvent subscriber, which calls
                                            // finish as well, and any other subscribers to that
                                            // event receive it too.
                                            EventBus.getDefault().post(new ProjectListEntity());
                                            finish();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }  else if (v.getId() == R.id.bt_cancel) {
            // After the confirm dialog the delete request runs, and the callback posts the list
            // event and finishes without inspecting returnState.
            DialogUtils.showSureDialog(this, "提示", getString(R.string.del_info), "确认", "取消", "", new StrUtils.StringBack() {
                @Override
                public void getString(String isSure, String isCancel) {
                    if (TextUtils.isEmpty(isCancel)) {
                        FactoryUtils.delService(CarDetailsActivity.this, "https://api.backend.example:947/leaseCar/deleteById", carId, new StrUtils.StringCallBack() {
                            @Override
                            public void getString(String returnState, String returnMessage) {
                                EventBus.getDefault().post(new ProjectListEntity());
                                finish();
                            }
                        });
                    }
                }
            });
        }  else if (v.getId() == R.id.bt_sure) {
            // Does nothing until a load has stored carInfoEntity; the edit screen is chosen by
            // title using the same three machine titles as showData, with every other title going
            // to SerAddCarActivity.
            if (carInfoEntity!=null){
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                bundle.putString("itemId",itemId);
                bundle.putString("pId",carId);
                bundle.putSerializable("info",carInfoEntity);
                if (title.equals("叉车")){
                    IntentUtil.redirectToNextActivity(CarDetailsActivity.this, SerAddChaCarActivity.class, bundle);
                }else if (title.equals("挖掘机")||title.equals("装载机")){
                    IntentUtil.redirectToNextActivity(CarDetailsActivity.this, SerAddWjjCarActivity.class, bundle);
                }else {
                    IntentUtil.redirectToNextActivity(CarDetailsActivity.this, SerAddCarActivity.class, bundle);
                }
            }
        }
    }
    /**
     * Fetches the provider record for the listing with no loading dialog; the licence number is
     * shown only when the certificate type is exactly the driving-licence string, otherwise the
     * field reads 无.
     */
    private void jszNum(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        XHttpUtils.get(this, "https://api.backend.example:947/provider/getById", httpParams, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<ProverInfoEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<ProverInfoEntity>>() {
                }.getType());
                if (resultData != null && resultData.isSuccess() && resultData.getData() != null) {
                    // The literal comes first in equals, so a null certificate type takes the else
                    // branch instead of throwing.
                    if ("机动车驾驶证".equals(resultData.getData().getCertificateType())){
                        tvJszCode.setText(resultData.getData().getCertificateNo());
                    }else {
                        tvJszCode.setText("无");
                    }
                }
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A complaint or review change reloads the whole page through getData, so counts and rows
     * reflect the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity edCarMsgEntity) {
        if (edCarMsgEntity != null) {
            getData();
        }
    }
    /**
     * Any ProjectListEntity post, including the ones this activity sends after pause or delete,
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectListEntity edCarMsgEntity) {
        if (edCarMsgEntity != null) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Captures the decor view's drawing cache and cuts off the status bar, taking its height from
     * the top of the visible frame; on a 1920-pixel-tall display with frame.top 72 the bitmap
     * starts at row 72 and is 1848 rows high, full display width.
     */
    private Bitmap loadBitmapFromView() {
        View view = getWindow().getDecorView();
        view.buildDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Display display = getWindowManager().getDefaultDisplay();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, display.getWidth(), display.getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * ScreenShoot produces a file for the scroll view's content; a null path skips the dialog
     * entirely, and only choices "1" (WeChat chat) and "2" (WeChat Moments) share, with any other
     * value ignored.
     */
    private void shareImg(){
        String filePath = ScreenShoot.getScrollViewFilePath(mScrollview);

        if (filePath !=null){
            DialogUtils.showShareDialog1(this, new StrUtils.StringBack() {
                @Override
                public void getString(String s, String s2) {
                    switch (s){
                        case "1":
                            MobShareUtils.shareImg(Wechat.NAME, "出租(带司机)", filePath);
                            break;
                        case "2":
                            MobShareUtils.shareImg(WechatMoments.NAME, "出租(带司机)", filePath);
                            break;
                    }
                }
            });
        }
    }

    /**
     * The share for REQUEST_CODE_QRCODE_PERMISSIONS is run by the annotated method below once
     * every permission is held, so it is not repeated here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode != REQUEST_CODE_QRCODE_PERMISSIONS) {
            shareImg();
        }
    }
    /**
     * A denial leaves the screen as it is; no share happens and no message is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
    /**
     * EasyPermissions calls this method again once every requested permission is granted, and that
     * second call then reaches shareImg through the else branch.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Both storage permissions are needed because shareImg writes the screenshot to a file
        // before sharing it.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }
    /**
     * Ties together the permission request, the AfterPermissionGranted annotation and the check in
     * onPermissionsGranted; all three must use the same value.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
}
