/*
 * Collects a rental listing through a form and posts it as JSON to a save endpoint, either as a
 * new record or, when started with an "edit" extra, as an update of the record passed in the
 * "info" extra. Most rows open a picker or dialog that writes its choice into a TextView, and
 * submit reads those views back after a chain of checks. The typed address is geocoded after a
 * one-second pause in typing, and the result moves the marker on a read-only map and sets latitude
 * and longitude. A place picked elsewhere and posted on the EventBus as a PoiInfo refills the
 * region and address the same way. Photos are uploaded one by one as they are picked, and only the
 * returned file paths are sent with the listing.
 */
package com.jalvenix.app.ui.activity.user.release.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.FileEntity;
import com.jalvenix.app.entity.HouseListInfoEntity;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.MapChoiceActivity;
import com.jalvenix.app.ui.holder.HouseUseAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.GlideEngine;
import com.jalvenix.app.utils.ImageAddUtil;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.app.widget.BaseStringDialog;
import com.jalvenix.app.widget.citychoice.CityPickerView;
import com.jalvenix.app.widget.citychoice.bean.CityBean;
import com.jalvenix.app.widget.citychoice.bean.ProvinceBean;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XDialogUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.XGridViewForScrollView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出租登记
 */
public class SerAddPuHouseActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    /**
     * Form views bound in initViews; each Tv/Bt pair is a label that shows the current choice and
     * the row that opens its picker.
     */
    private EditText mEtXiaoqu1;
    private TextView mTvBuildTime;
    private LinearLayout mBtBuildTime;
    private TextView mTvHuXing;
    private TextView mTvFangNum;
    private LinearLayout mBtFangNum;
    private EditText mEtMji;
    private EditText mEtAllMj;
    private TextView mTvZhuangXiu;
    private LinearLayout mBtZhuangXiu;
    private TextView mTvChaoXiang;
    private LinearLayout mBtChaoXiang;
    private TextView mTvWsj;
    private LinearLayout mBtWsj;
    private EditText mEtLpgd;
    private EditText mEtLcwz;
    /**
     * Shows the parking choice made from the bt_stop row; submit sends it as carPark.
     */
    private TextView mTvShop;
    private LinearLayout mBtStop;
    private TextView mTvDianTi;
    private LinearLayout mBtDianTi;
    private TextView mTvBaoAn;
    private LinearLayout mBtBaoAn;
    private TextView mTvJian;
    private LinearLayout mBtJianKong;
    private TextView mTvKong;
    private LinearLayout mBtKong;
    private TextView mTvNuan;
    private LinearLayout mBtNuan;
    private EditText mEtDiTie;
    private EditText mEtGongJiao;
    private TextView mTvAllCity;
    private LinearLayout mBtAllCity;
    private EditText mEtAddress;
    private TextureMapView mMapView;
    /**
     * Sent as manageFee on submit.
     */
    private EditText mEtXiaoqu29;
    /**
     * Sent as rent on submit.
     */
    private EditText mEtXiaoqu30;
    private TextView mTvZuType;
    private LinearLayout mBtZuType;
    private TextView mTvZuTime;
    private LinearLayout mBtZuTime;
    private TextView mTvZuPayType;
    private LinearLayout mBtZuPayType;
    /**
     * Though typed as EditText and named like a label, this holds the deposit typed by the user.
     */
    private EditText mTvZuYaJin;
    /**
     * Holds the transfer or service fee, sent as serviceMoney.
     */
    private EditText mTvZuZrfei;
    private LinearLayout mBtZuRuTime;
    /**
     * Publisher name, prefilled from the logged-in user or from the edited record.
     */
    private TextView mTvMsgName;
    private EditText mTvPhone;
    private XGridViewForScrollView mGridImages;
    private TextView mBtSubmit;
    private TextView mTvZuRuTime;

    /**
     * Sent unchanged as itemId in the listing JSON.
     */
    private String itemId;
    /**
     * Used in the screen title, shown in mTvHuXing and sent as itemName.
     */
    private String title;
    /**
     * Any non-empty value switches the screen to edit mode, which fills the form from the "info"
     * extra.
     */
    private String edit;
    /**
     * Record id, set only in edit mode; when present, submit adds it as "id" so the save targets
     * that record.
     */
    private String pid;


    /**
     * Message code the debounce handler reacts to; other codes are ignored.
     */
    private final int EDIT_OK = 1000;
    /**
     * Starts at 1 for a new listing, takes the saved value in edit mode, and is sent unchanged.
     */
    private int showState = 1;
    private LinearLayout mBtZuPeo;

    /**
     * Both adapters are built in callbacks once their option lists arrive, so they stay null until
     * then; submit treats a null adapter as having no selection.
     */
    private HouseUseAdapter houseUseAdapter;
    private HouseUseAdapter peiTaoAdapter;
    /**
     * Owns the photo grid with a limit of 8; uploaded file paths are added here and read back at
     * submit.
     */
    private ImageAddUtil imageAddUtil;

    private RecyclerView mRecycle;
    private RecyclerView mRecyclePt;
    /**
     * A TextView, not an editable field; only the houseLessor dialog sets it.
     */
    private TextView mEtZuPeo;

    /**
     * Hidden once a room count is chosen.
     */
    private TextView mTvFwJian;
    /**
     * Region names come from the city picker, the edited record or a PoiInfo event, and are sent
     * as-is while the region codes are always sent as 0.
     */
    private String provinceName;
    private String cityName;
    private String areaName;


    /**
     * Created only when the map view exists; its results arrive in onGetGeoCodeResult.
     */
    private GeoCoder mCoder;

    /**
     * Both stay 0.0 until a geocode succeeds or edit data supplies them, and submit sends whatever
     * they hold.
     */
    private double latitude;
    private double longitude;



    /**
     * Runs the debounced geocode on the main thread once the typing pause ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                try {
                    // With no city chosen yet the geocode is skipped, so an address typed before
                    // picking a region is only located after the next edit.
                    if (mCoder != null && !TextUtils.isEmpty(cityName)) {
                        mCoder.geocode(new GeoCodeOption()
                                .city(cityName)
                                .address(mEtAddress.getText().toString()));
                    }
                } catch (Exception e) {

                }
            }
        }
    };
    /**
     * Marker icon shared by every showMark call and recycled in onDestroy.
     */
    private final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);


    /**
     * Posted with a delay on each address change; removing and re-posting it makes only the last
     * edit in a burst trigger a geocode.
     */
    private Runnable mRunnable = () -> mHandler.sendEmptyMessage(EDIT_OK);

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen.
        return R.layout.activity_house_cuzhu_pu;
    }

    @Override
    public void initViews() {
        // All three extras may be absent; edit stays null for a new listing.
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        edit = getIntent().getStringExtra("edit");
        setTitle(title + "出租登记");


        mEtXiaoqu1 = findViewById(R.id.et_xiaoqu1);
        mTvBuildTime = findViewById(R.id.tv_build_time);
        mBtBuildTime = findViewById(R.id.bt_build_time);
        mBtBuildTime.setOnClickListener(this);
        mTvHuXing = findViewById(R.id.tv_hu_xing);
        mTvFangNum = findViewById(R.id.tv_fang_num);
        mBtFangNum = findViewById(R.id.bt_fang_num);
        mBtFangNum.setOnClickListener(this);
        mEtMji = findViewById(R.id.et_mji);
        mEtAllMj = findViewById(R.id.et_all_mj);
        mTvZhuangXiu = findViewById(R.id.tv_zhuang_xiu);
        mBtZhuangXiu = findViewById(R.id.bt_zhuang_xiu);
        mBtZhuangXiu.setOnClickListener(this);
        mTvChaoXiang = findViewById(R.id.tv_chao_xiang);
        mBtChaoXiang = findViewById(R.id.bt_chao_xiang);
        mBtChaoXiang.setOnClickListener(this);
        mTvWsj = findViewById(R.id.tv_wsj);
        mBtWsj = findViewById(R.id.bt_wsj);
        mBtWsj.setOnClickListener(this);
        mEtLpgd = findViewById(R.id.et_lpgd);
        mEtLcwz = findViewById(R.id.et_lcwz);
        mTvShop = findViewById(R.id.tv_shop);
        mBtStop = findViewById(R.id.bt_stop);
        mBtStop.setOnClickListener(this);
        mTvDianTi = findViewById(R.id.tv_dian_ti);
        mBtDianTi = findViewById(R.id.bt_dian_ti);
        mBtDianTi.setOnClickListener(this);
        mTvBaoAn = findViewById(R.id.tv_bao_an);
        mBtBaoAn = findViewById(R.id.bt_bao_an);
        mBtBaoAn.setOnClickListener(this);
        mTvJian = findViewById(R.id.tv_jian);
        mBtJianKong = findViewById(R.id.bt_jian_kong);
        mBtJianKong.setOnClickListener(this);
        mTvKong = findViewById(R.id.tv_kong);
        mBtKong = findViewById(R.id.bt_kong);
        mBtKong.setOnClickListener(this);
        mTvNuan = findViewById(R.id.tv_nuan);
        mBtNuan = findViewById(R.id.bt_nuan);
        mBtNuan.setOnClickListener(this);
        mEtDiTie = findViewById(R.id.et_di_tie);
        mEtGongJiao = findViewById(R.id.et_gong_jiao);
        mTvAllCity = findViewById(R.id.tv_all_city);
        mBtAllCity = findViewById(R.id.bt_all_city);
        mBtAllCity.setOnClickListener(this);
        mEtAddress = findViewById(R.id.et_address);
        mEtXiaoqu29 = findViewById(R.id.et_xiaoqu29);
        mEtXiaoqu30 = findViewById(R.id.et_xiaoqu30);
        mRecycle = findViewById(R.id.recycle);
        mRecyclePt = findViewById(R.id.recycle_pt);
        mTvZuType = findViewById(R.id.tv_zu_type);
        mBtZuType = findViewById(R.id.bt_zu_type);
        mBtZuType.setOnClickListener(this);
        mTvZuTime = findViewById(R.id.tv_zu_time);
        mBtZuTime = findViewById(R.id.bt_zu_time);
        mBtZuTime.setOnClickListener(this);
        mTvZuPayType = findViewById(R.id.tv_zu_pay_type);
        mBtZuPayType = findViewById(R.id.bt_zu_pay_type);
        mBtZuPayType.setOnClickListener(this);
        mTvZuYaJin = findViewById(R.id.tv_zu_ya_jin);
        mTvZuZrfei = findViewById(R.id.tv_zu_zrfei);
        mEtZuPeo = findViewById(R.id.et_zu_peo);
        mTvZuRuTime = findViewById(R.id.tv_zu_ru_time);
        mBtZuRuTime = findViewById(R.id.bt_zu_ru_time);
        mBtZuRuTime.setOnClickListener(this);
        mTvMsgName = findViewById(R.id.tv_msg_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mGridImages = findViewById(R.id.grid_images);
        mBtSubmit = findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        mBtZuPeo = findViewById(R.id.bt_zu_peo);
        mBtZuPeo.setOnClickListener(this);
        // The type label only shows the incoming title and is never changed by a picker.
        mTvHuXing.setText(title);

        // Usage options lay out in 2 columns, furniture options in 3.
        mRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclePt.setLayoutManager(new GridLayoutManager(this, 3));

        mTvFwJian = findViewById(R.id.tv_fw_jian);

        mMapView = findViewById(R.id.mapViews);
        // initMap must run after mMapView is bound, since it does nothing when the view is null.
        initMap();
        // Registration lets onEvent receive PoiInfo events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Turns the map into a static preview: zoom controls hidden and gestures off, so a tap only
     * opens MapChoiceActivity, and the chosen place comes back later as a PoiInfo event.
     */
    private void initMap() {
        if (mMapView != null) {
            // 初始化地理编码检索实例
            mCoder = GeoCoder.newInstance();
            // 设置地理编码检索监听者
            mCoder.setOnGetGeoCodeResultListener(this);

            mMapView.showZoomControls(false);

            // With gestures off the user cannot pan away from the marker that showMark centres.
            mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
            mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    IntentUtil.redirectToNextActivity(SerAddPuHouseActivity.this, MapChoiceActivity.class);
                }

                @Override
                public void onMapPoiClick(MapPoi poi) {

                }
            });
        }
    }


    @Override
    public void getData() {
        // Prefills publisher and phone from the stored user; edit mode later overwrites both with
        // the record's values.
        UserInfoEntity infoEntity = UserInfoUtils.getUserInfo(this);
        if (infoEntity != null && infoEntity.getData() != null) {
            mTvMsgName.setText(infoEntity.getData().getRealName());
            mTvPhone.setText(infoEntity.getData().getTelephone());
        }

        // Created here, before showEditData runs, because showEditData loads the saved images into
        // it.
        imageAddUtil = new ImageAddUtil(this, mGridImages);
        imageAddUtil.setMax(8);
        // Tapping the add cell opens a choice dialog; its success branch opens the camera and its
        // fail branch opens the gallery, and their request codes 909 and 188 are handled in
        // onActivityResult.
        imageAddUtil.setOnImageAddListener(() -> {
            DialogUtils.showPhotoDialog(SerAddPuHouseActivity.this, new DialogUtils.OnCallbacksResults() {
                @Override
                public void onSuccess(String tag, String result) {
                    // One camera shot, compressed, returned under request code 909.
                    PictureSelector.create(SerAddPuHouseActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .minSelectNum(1)
                            .forResult(909);
                }

                @Override
                public void onFails(String tag, String result) {
                    // Gallery pick of up to 6 images at once with compression on, returned under
                    // request code 188.
                    PictureSelector.create(SerAddPuHouseActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCamera(true)
                            .maxSelectNum(6)
                            .minSelectNum(1)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .imageSpanCount(4)
                            .isPreviewImage(false)
                            .isEnableCrop(false)
                            .isCompress(true)
                            .videoMaxSecond(60)
                            .minimumCompressSize(100)
                            .cutOutQuality(90)
                            .forResult(188);
                }
            });
        });

        // In new mode both option lists load with nothing preselected; edit mode loads them in
        // showEditData with the saved values instead.
        if (TextUtils.isEmpty(edit)) {
            FactoryUtils.getBaseDataList(this, "shopUsed", list -> {
                houseUseAdapter = new HouseUseAdapter(list, "");
                mRecycle.setAdapter(houseUseAdapter);
            });

            FactoryUtils.getBaseDataList(this, "houseFurniture", list -> {
                peiTaoAdapter = new HouseUseAdapter(list, "");
                mRecyclePt.setAdapter(peiTaoAdapter);
            });
        }


        // Debounces geocoding of the address: each change that leaves text in the field cancels
        // the pending run and schedules a new one 1000 ms later. For example, five keystrokes 200
        // ms apart trigger a single geocode about one second after the last key.
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("kkk", "onTextChanged: " + s.length());
                if (s.length() > 0) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 1000);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must follow the creation of imageAddUtil, which showEditData uses for the saved images.
        if (!TextUtils.isEmpty(edit)) {
            showEditData();
        }
    }

    /**
     * Fills every form field from the serialized record and restores the values the form cannot
     * show: pid, region names, coordinates and showState. The region names are assigned before the
     * address text, so the watcher's geocode, which fires when the address is set, finds cityName
     * and may replace the restored coordinates with its own result.
     */
    private void showEditData() {
        HouseListInfoEntity infoEntity = (HouseListInfoEntity) getIntent().getSerializableExtra("info");
        if (infoEntity != null && infoEntity.getBasicData() != null) {
            pid = infoEntity.getBasicData().getId();
            provinceName = infoEntity.getBasicData().getProvinceName();
            cityName = infoEntity.getBasicData().getCityName();
            areaName = infoEntity.getBasicData().getAreaName();

            // The region label joins province, city and area with no separator, matching what the
            // city picker writes.
            mTvAllCity.setText(infoEntity.getBasicData().getProvinceName() + StrUtils.getDev(infoEntity.getBasicData().getCityName(), "") + StrUtils.getDev(infoEntity.getBasicData().getAreaName(), ""));
            mEtXiaoqu1.setText(infoEntity.getBasicData().getBuildName());
            mTvBuildTime.setText(infoEntity.getBasicData().getBuildTime());
            // Shown as stored; submit strips a trailing "间" only if the text ends with it.
            mTvFangNum.setText(infoEntity.getBasicData().getHouseNum());

            mEtMji.setText(infoEntity.getBasicData().getRoomArea());
            mEtAllMj.setText(infoEntity.getBasicData().getTotalArea());
            mTvZhuangXiu.setText(infoEntity.getBasicData().getDecoration());
            mTvChaoXiang.setText(infoEntity.getBasicData().getRoomDirection());
            mTvWsj.setText(infoEntity.getBasicData().getToiletNum());
            mEtLpgd.setText(infoEntity.getBasicData().getFloors());
            mEtLcwz.setText(infoEntity.getBasicData().getFloor());

            mTvShop.setText(infoEntity.getBasicData().getCarPark());
            mTvDianTi.setText(infoEntity.getBasicData().getElevators());
            mTvBaoAn.setText(infoEntity.getBasicData().getBouncers());
            mTvJian.setText(infoEntity.getBasicData().getMonitor());
            mTvKong.setText(infoEntity.getBasicData().getAirCon());
            mTvNuan.setText(infoEntity.getBasicData().getHeating());

            mEtDiTie.setText(infoEntity.getBasicData().getSubwayRange());//距地铁范围
            mEtGongJiao.setText(infoEntity.getBasicData().getTransitRange());
            mEtAddress.setText(infoEntity.getBasicData().getAddress());
            mEtXiaoqu29.setText(infoEntity.getBasicData().getManageFee());
            mEtXiaoqu30.setText(infoEntity.getBasicData().getRent());
            mTvZuType.setText(infoEntity.getBasicData().getLeaseMode());
            mTvZuTime.setText(infoEntity.getBasicData().getLeaseTerm());
            mTvZuPayType.setText(infoEntity.getBasicData().getPayType());
            mTvZuYaJin.setText(infoEntity.getBasicData().getDeposit());
            mTvZuZrfei.setText(infoEntity.getBasicData().getServiceMoney());

            mTvZuRuTime.setText(infoEntity.getBasicData().getIntoTime());
            mTvMsgName.setText(infoEntity.getBasicData().getPublisher());
            mTvPhone.setText(infoEntity.getBasicData().getTelephone());
            mEtZuPeo.setText(infoEntity.getBasicData().getLessor());
            // Kept so an edit saves with the record's existing showState rather than the default
            // 1.
            showState = infoEntity.getBasicData().getShowState();

            // Restored so a submit without a new geocode keeps the saved position.
            longitude = infoEntity.getBasicData().getLon();
            latitude = infoEntity.getBasicData().getLat();

            if (infoEntity.getBasicData() != null) {
                // The usage list is built even when the saved record has no value. Nothing is
                // preselected then.
                FactoryUtils.getBaseDataList(this, "shopUsed", list -> {
                    houseUseAdapter = new HouseUseAdapter(list, StrUtils.getDev(infoEntity.getBasicData().getUsed(), ""));
                    mRecycle.setAdapter(houseUseAdapter);
                });
            }
        }

        if (infoEntity != null && infoEntity.getBasicData() != null) {

            // Furniture options are rebuilt with the saved furniture value passed in, replacing
            // the unselected list that new mode would load.
            FactoryUtils.getBaseDataList(this, "houseFurniture", list -> {
                peiTaoAdapter = new HouseUseAdapter(list, StrUtils.getDev(infoEntity.getBasicData().getFurniture(), ""));
                mRecyclePt.setAdapter(peiTaoAdapter);
            });
        }

        // Saved image URLs are collected in list order and loaded into the grid.
        if (infoEntity != null && infoEntity.getBasicData() != null
                && infoEntity.getBasicData().getImgList() != null && infoEntity.getBasicData().getImgList().size() > 0) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < infoEntity.getBasicData().getImgList().size(); i++) {
                paths.add(infoEntity.getBasicData().getImgList().get(i).getUrl());
            }

            imageAddUtil.setPathsDel(paths);
        }
    }


    @Override
    public void onClick(View v) {
        // Hides the keyboard before any picker opens so it does not cover the dialog.
        XAppUtil.closeSoftInput(this);
        if (v.getId() == R.id.bt_all_city) {
            showPickerView();
        }
        //修建时间
        else if (v.getId() == R.id.bt_build_time) {
            // Build-time picker shows only year and month, yet the "yyyy-MM-dd" format still
            // writes a day part taken from the returned date.
            new TimePickerBuilder(this, (date, view) -> {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String formStr = format.format(date);
                mTvBuildTime.setText(formStr);
            }).setType(new boolean[]{true, true, false, false, false, false})
                    .setLabel("年", "月", "", "", "", "")
                    .setCancelColor(getResources().getColor(R.color.color_33))
                    .setSubmitColor(getResources().getColor(R.color.color_33))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .build()
                    .show();
        }
        //入住时间
        else if (v.getId() == R.id.bt_zu_ru_time) {
            // Move-in picker shows year, month and day, formatted as "yyyy-MM-dd".
            new TimePickerBuilder(this, (date, view) -> {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String formStr = format.format(date);
                mTvZuRuTime.setText(formStr);
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setCancelColor(getResources().getColor(R.color.color_33))
                    .setSubmitColor(getResources().getColor(R.color.color_33))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .build()
                    .show();
        }
        //房间数量
        else if (v.getId() == R.id.bt_fang_num) {
            // Dialog callbacks use tag as the text to display and ignore result; this one also
            // hides mTvFwJian.
            FactoryUtils.showDataDialog(this, "roomNum", (tag, result) -> {
                mTvFangNum.setText(tag);
                mTvFwJian.setVisibility(View.GONE);
            });
        }
        //装修情况
        else if (v.getId() == R.id.bt_zhuang_xiu) {
            FactoryUtils.showDataDialog(this, "decoration", (tag, result) -> {
                mTvZhuangXiu.setText(tag);
            });
        }
        //房屋朝向
        else if (v.getId() == R.id.bt_chao_xiang) {

            FactoryUtils.showDataDialog(this, "roomDirection", (tag, result) -> {
                mTvChaoXiang.setText(tag);
            });
        }
        //卫生间
        else if (v.getId() == R.id.bt_wsj) {
            FactoryUtils.showDataDialog(this, "toiletNum", (tag, result) -> {
                mTvWsj.setText(tag);
            });
        }
        //电梯
        else if (v.getId() == R.id.bt_dian_ti) {
            FactoryUtils.showDataDialog(this, "elevators", (tag, result) -> {
                mTvDianTi.setText(tag);
            });
        }
        //保安
        else if (v.getId() == R.id.bt_bao_an) {
            // Yes/no dialogs for guards, monitoring, air conditioning and parking all follow this
            // pattern: the dialog reference is read inside its own callback to fetch the chosen
            // entry with getWork.
            BaseStringDialog dialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            dialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvBaoAn.setText(dialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show();
        }
        //监控
        else if (v.getId() == R.id.bt_jian_kong) {
            BaseStringDialog dialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            dialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvJian.setText(dialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show();
        }
        //空调
        else if (v.getId() == R.id.bt_kong) {
            BaseStringDialog dialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            dialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvKong.setText(dialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show();
        }
        //停车
        else if (v.getId() == R.id.bt_stop) {
            BaseStringDialog dialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            dialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvShop.setText(dialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show();
        }
        //供暖
        else if (v.getId() == R.id.bt_nuan) {
            // Heating is picked here but submit does not check it, so it may be sent empty.
            FactoryUtils.showDataDialog(this, "heating", (tag, result) -> {
                mTvNuan.setText(tag);
            });
        }
        //出租方式
        else if (v.getId() == R.id.bt_zu_type) {
            FactoryUtils.showDataDialog(this, "leaseMode", (tag, result) -> {
                mTvZuType.setText(tag);
            });
        }
        //出租期限
        else if (v.getId() == R.id.bt_zu_time) {

            FactoryUtils.showDataDialog(this, "leaseTerm", (tag, result) -> {
                mTvZuTime.setText(tag);
            });
        }
        //付款方式
        else if (v.getId() == R.id.bt_zu_pay_type) {

            FactoryUtils.showDataDialog(this, "payType", (tag, result) -> {
                mTvZuPayType.setText(tag);
            });
        }
        //出租人
        else if (v.getId() == R.id.bt_zu_peo) {
            // Fills the lessor label from the houseLessor option list.
            FactoryUtils.showDataDialog(this, "houseLessor", (tag, result) -> {
                mEtZuPeo.setText(tag);
            });
        }
        //提交
        else if (v.getId() == R.id.bt_submit) {

            // Each check that returns true ends submit at once, so only the first missing field is
            // reported; subway range, transit range and heating are not checked and are sent as
            // they stand.
            if (StrUtils.jumpEdit(mEtXiaoqu1, "请输入楼盘名称 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvBuildTime, "请选择楼盘修建时间 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvFangNum, "请选择房间数量 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtMji, "请输入单间面积 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtAllMj, "请输入总面积 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvZhuangXiu, "请选择装修情况 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvChaoXiang, "请选择房屋朝向 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvWsj, "请选择卫生间个数 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtLpgd, "请输入楼盘高度 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtLcwz, "请输入楼层位置 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvShop, "请选择是否有停车场 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvDianTi, "请选择电梯数 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvBaoAn, "请选择是否有保安 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvJian, "请选择是否有监控 ")) {
                return;
            }

            if (StrUtils.jumpText(mTvKong, "请选择是否有空调 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtXiaoqu29, "请输入物管费 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtXiaoqu30, "请输入房屋租金 ")) {
                return;
            }

            // Gathers the values of the ticked usage options; an adapter still loading counts as
            // none ticked and stops submit with a toast.
            List<String> shop = new ArrayList<>();
            if (houseUseAdapter != null && houseUseAdapter.getData().size() > 0) {
                for (int i = 0; i < houseUseAdapter.getData().size(); i++) {
                    if (houseUseAdapter.getData().get(i).isChoice()) {
                        shop.add(houseUseAdapter.getData().get(i).getValue());
                    }
                }
            }
            if (shop.size() <= 0) {
                XToastUtil.showToast(this, "请最少选择一项使用性质");
                return;
            }

            // Same gathering for furniture options, requiring at least one ticked item.
            List<String> list2 = new ArrayList<>();
            if (peiTaoAdapter != null && peiTaoAdapter.getData().size() > 0) {
                for (int i = 0; i < peiTaoAdapter.getData().size(); i++) {
                    if (peiTaoAdapter.getData().get(i).isChoice()) {
                        list2.add(peiTaoAdapter.getData().get(i).getValue());
                    }
                }
            }

            if (list2.size() <= 0) {
                XToastUtil.showToast(this, "请最少选择一项配套设施");
                return;
            }


            if (StrUtils.jumpText(mTvZuType, "请选择出租方式 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvZuTime, "请选择出租期限 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvZuPayType, "请选择付款方式 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mTvZuYaJin, "请输入租房押金")) {
                return;
            }
            if (StrUtils.jumpEdit(mTvZuZrfei, "请输入转让费/服务费")) {
                return;
            }
            if (StrUtils.jumpText(mEtZuPeo, "请选择出租人")) {
                return;
            }
            if (StrUtils.jumpText(mTvZuRuTime, "请选择允许入住时间")) {
                return;
            }

            if (StrUtils.jumpEdit(mTvPhone, "请输入手机号")) {
                return;
            }
            // Format check runs only after the field is known to be non-empty.
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }
            // Region and address are checked last, after the contact fields.
            if (StrUtils.jumpText(mTvAllCity, "请选择地区")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtAddress, "请输入或者选择地址")) {
                return;
            }
            try {
                JSONObject jo = new JSONObject();
                // Without an id the save is sent as a new record.
                if (!TextUtils.isEmpty(pid)) {
                    jo.put("id", pid);
                }

                jo.put("itemId", itemId);
                jo.put("itemName", title);
                jo.put("provinceName", provinceName);
                // Only names identify the region; the three code fields are always 0.
                jo.put("provinceCode", 0);

                jo.put("cityName", cityName);
                jo.put("cityCode", 0);
                jo.put("areaName", areaName);
                jo.put("areaCode", 0);

                jo.put("buildName", mEtXiaoqu1.getText().toString());
                jo.put("buildTime", mTvBuildTime.getText().toString());
                // Strips the room-count suffix from the picked text, so "3间" is sent as "3" and
                // "10间" as "10"; text without the trailing "间" is sent unchanged.
                if (!TextUtils.isEmpty(mTvFangNum.getText().toString()) && mTvFangNum.getText().toString().endsWith("间")) {
                    String houseNums = mTvFangNum.getText().toString();
                    int index = mTvFangNum.getText().toString().indexOf("间");
                    jo.put("houseNum", houseNums.substring(0, index));
                } else {
                    jo.put("houseNum", mTvFangNum.getText().toString());
                }

                jo.put("roomArea", mEtMji.getText().toString());
                jo.put("totalArea", mEtAllMj.getText().toString());
                jo.put("decoration", mTvZhuangXiu.getText().toString());
                jo.put("roomDirection", mTvChaoXiang.getText().toString());
                jo.put("toiletNum", mTvWsj.getText().toString());
                jo.put("floors", mEtLpgd.getText().toString());
                jo.put("floor", mEtLcwz.getText().toString());

                jo.put("carPark", mTvShop.getText().toString());
                jo.put("elevators", mTvDianTi.getText().toString());
                jo.put("bouncers", mTvBaoAn.getText().toString());
                jo.put("monitor", mTvJian.getText().toString());
                jo.put("airCon", mTvKong.getText().toString());
                jo.put("heating", mTvNuan.getText().toString());
                jo.put("subwayRange", mEtDiTie.getText().toString());
                jo.put("transitRange", mEtGongJiao.getText().toString());
                jo.put("address", mEtAddress.getText().toString());
                jo.put("manageFee", mEtXiaoqu29.getText().toString());
                jo.put("rent", mEtXiaoqu30.getText().toString());

                jo.put("leaseMode", mTvZuType.getText().toString());
                jo.put("leaseTerm", mTvZuTime.getText().toString());
                jo.put("payType", mTvZuPayType.getText().toString());

                jo.put("deposit", mTvZuYaJin.getText().toString());
                jo.put("serviceMoney", mTvZuZrfei.getText().toString());

                jo.put("intoTime", mTvZuRuTime.getText().toString());
                jo.put("publisher", mTvMsgName.getText().toString());
                jo.put("telephone", mTvPhone.getText().toString());
                jo.put("lessor", mEtZuPeo.getText().toString());

                // The selected option values are joined by listToString before being sent.
                jo.put("used", XDialogUtils.listToString(shop));
                jo.put("furniture", XDialogUtils.listToString(list2));

                // Sends 0.0 for both when no geocode has succeeded and no edit data supplied
                // coordinates.
                jo.put("lon", longitude);
                jo.put("lat", latitude);
                jo.put("showState", showState);


                // Each grid path becomes an object {"url": path} in upload order.
                JSONArray ja = new JSONArray();
                if (imageAddUtil != null && imageAddUtil.getPaths() != null && imageAddUtil.getPaths().size() > 0) {
                    for (int i = 0; i < imageAddUtil.getPaths().size(); i++) {
                        JSONObject object = new JSONObject();
                        object.put("url", imageAddUtil.getPaths().get(i));
                        ja.put(object);
                    }
                }

                jo.put("imgList", ja);

                // Checked after the JSON is built but before the confirmation, so with no photo
                // nothing is sent.
                if (ja.length() <= 0) {
                    XToastUtil.showToast(this, "请最少上传一张房屋图片");
                    return;
                }

                // The request is sent only when the dialog callback reports an empty result; any
                // other result leaves the form open.
                DialogUtils.showSureDialog(SerAddPuHouseActivity.this, "提示", "是否发布这条信息？\n确认发布信息将会对外公开，\n也可在<我的>里面维护修改！", "确认", "取消", "", (tag, result) -> {
                    if (TextUtils.isEmpty(result)) {
                        JSONObject finalJo = jo;
                        // Posts the listing with a loading dialog; network failures reach
                        // onFailed, which does nothing, so the form simply stays open.
                        XHttpUtils.postJson(SerAddPuHouseActivity.this, "https://api.service.example:947/leaseShop/save",
                                finalJo, DialogUtils.showLoadDialog(SerAddPuHouseActivity.this, "提交中..."), new XHttpResultCallBack() {
                                    @Override
                                    public void onSuccess(String obj) {
                                        // On success the ProjectListEntity event lets subscribers
                                        // refresh and the screen closes; whenever a body parses,
                                        // its message is shown as a toast.
                                        ResultData<Object> resultData = new Gson().fromJson(obj, new TypeToken<ResultData<Object>>() {
                                        }.getType());
                                        if (resultData != null && resultData.isSuccess()) {
                                            EventBus.getDefault().post(new ProjectListEntity());
                                            finish();
                                        }
                                        if (resultData != null) {
                                            XToastUtil.showToast(SerAddPuHouseActivity.this, resultData.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code, String exception) {


                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled picks or missing data are ignored for both request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 909: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {

                        for (LocalMedia media : selectList) {
                            // Compressed media upload their compressed file. Both pickers ask
                            // for compression, and any item not marked compressed uploads its
                            // original file. Each file uploads on its own, so images join the
                            // grid in the order the uploads finish.
                            if (media.isCompressed()) {
                                uploadImg(media.getCompressPath());
                            } else {
                                uploadImg(media.getRealPath());
                            }
                        }
                    }
                    break;
                }
                // Gallery results follow the same per-file upload as the camera results above.
                case 188: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {

                        for (LocalMedia media : selectList) {
                            if (media.isCompressed()) {
                                uploadImg(media.getCompressPath());
                            } else {
                                uploadImg(media.getRealPath());
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uploads one file; on success the returned server path is appended to the grid and the grid
     * refreshed, while a failed response shows its message and a network failure leaves the grid
     * unchanged.
     */
    private void uploadImg(String path) {
        XHttpUtils.uploadFile(this, "https://api.service.example:947/file/upload/oss", path, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String obj) {
                ResultData<FileEntity> resultData = new Gson().fromJson(obj, new TypeToken<ResultData<FileEntity>>() {
                }.getType());
                if (resultData != null && resultData.isSuccess()) {
                    if (resultData.getData() != null) {
                        imageAddUtil.addImage(resultData.getData().getFilePath());
                        imageAddUtil.notifyData();
                    }
                } else if (resultData != null) {
                    XToastUtil.showToast(SerAddPuHouseActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String exception) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the region picker, defaulting its wheels to the values StrUtils supplies; the
     * province wheel loops while city and district do not.
     */
    private void showPickerView() {
        // 弹出选择器
        CityPickerView pickerView = new CityPickerView.Builder(this).textSize(16)
                .titleTextColor("#000000").backgroundPop(0xa0000000).province(StrUtils.getSheng(this))
                .city(StrUtils.getCity(this)).district(StrUtils.getArea(this))
                .textColor(Color.parseColor("#000000")).provinceCyclic(true).cityCyclic(false).districtCyclic(false)
                .visibleItemsCount(7).itemPadding(10).build();
        pickerView.show();
        // 监听选择点击事件及返回结果
        pickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            // A pick updates the three region fields and the label, joining names as
            // province+city+district with no separator. It does not geocode by itself; the next
            // address edit does.
            @Override
            public void onSelected(ProvinceBean province, CityBean city, String district) {
                provinceName = province.getName();
                cityName = StrUtils.getDev(city.getName(), "");
                areaName = StrUtils.getDev(district, "");
                mTvAllCity.setText(province.getName() + StrUtils.getDev(city.getName(), "") + StrUtils.getDev(district, ""));
            }

            @Override
            public void onCancel() {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle through these forwarded calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the map and geocoder, clears any pending debounce message, then recycles the
        // marker icon and unregisters from the EventBus.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mCoder != null) {
            mCoder.destroy();
        }
        if (mHandler != null) {
            // Dropping queued messages before nulling the handler keeps a debounce run from firing
            // after teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears every overlay first so only one marker is ever shown, then centres the map on the
     * point.
     */
    private void showMark(LatLng point) {
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        if (mMapView != null && mMapView.getMap() != null) {
            mMapView.getMap().clear();
            mMapView.getMap().addOverlay(option);
            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A result with no location is ignored; a located result with an error code shows a toast
        // instead of moving the marker.
        if (result != null && result.getLocation() != null) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // 获取地理编码结果

                latitude = result.getLocation().latitude;
                longitude = result.getLocation().longitude;

                showMark(result.getLocation());
                Log.i("ppp", "onGetGeoCodeResult: " + latitude + "," + longitude);
            } else {
                XToastUtil.showToast(this, "暂无地址结果，请确认地址是否填写正确");
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    /**
     * Receives PoiInfo events on the main thread; nothing is changed when the geocoder is absent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiInfo event) {
        if (event != null) {
            try {
                if (mCoder != null) {
                    mCoder.geocode(new GeoCodeOption()
                            .city(event.getCity())
                            .address(event.getAddress()));
                    // Only the city text is shown here. provinceName, cityName and areaName take
                    // the chosen place's values, and those are what submit sends. Setting the
                    // address also fires the watcher, so a second geocode follows, this time with
                    // cityName.
                    provinceName = StrUtils.getDev(event.getProvince(), "");
                    cityName = StrUtils.getDev(event.getCity(), "");
                    areaName = StrUtils.getDev(event.getArea(), "");
                    mTvAllCity.setText(event.getCity());
                    mEtAddress.setText(event.getAddress());
                }
            } catch (Exception e) {

            }
        }
    }
}
