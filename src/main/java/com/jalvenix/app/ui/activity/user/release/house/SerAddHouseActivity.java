/*
 * Collects a house rental listing in a single form, places it on a map by geocoding, attaches
 * uploaded photos and posts the whole listing as JSON. initViews binds every field and calls
 * initMap, which creates the geocoder, the map tap handler and the Handler used to debounce
 * address edits. getData then fills the publisher fields, sets up the photo grid, loads the usage
 * and furniture option lists and registers the address watcher; that watcher needs mHandler and
 * mRunnable, so initMap must already have run. The region names, coordinates, showState and pid
 * are shared state: they are written by the map event, the city picker, geocode results or the
 * edit-mode loader, and read when onClick builds the submission.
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
import com.jalvenix.app.entity.BaseDataEntity;
import com.jalvenix.app.entity.FileEntity;
import com.jalvenix.app.entity.HouseListInfoEntity;
import com.jalvenix.app.entity.ImgShowEntity;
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
import com.base.frame.utils.XDateUtil;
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
 * Serves as its own click listener for every picker row and for the submit button, and as the
 * geocoder listener, so forward geocode results arrive in onGetGeoCodeResult on this instance.
 */
public class SerAddHouseActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    private LinearLayout mBtBuildTime, mBtZhuangXiu, mBtChaoXiang, mBtFangNum, mBtKeTing, mBtYangTai, mBtWsj, mBtChuFang;
    private LinearLayout mBtStop, mBtDianTi, mBtBaoAn, mBtNuan, mBtAllCity, mBtZuType, mBtZuTime, mBtZuPayType, mBtZuPeo;
    private LinearLayout mBtYxrzTime;
    private TextView mTvState, mTvBuildTime, mTvHuXing, mTvZhuangXiu, mTvChaoXiang, mTvFangNum, mTvKeTing, mTvYangTai;
    private TextView mTvWsj, mTvChuFang, mTvShop, mTvDianTi, mTvBaoAn, mTvNuan, mTvAllCity;
    private TextView mTvZuType, mTvZuTime, mTvZuPayType, mEtZuPeo;
    private TextView mBtSubmit, mTvYxrzTime;
    private EditText mEtLcwz, mEtLpgd, mTvKong;
    private TextView mTvMsgName;
    private EditText mTvPhone, mEtGongJiao, mEtDiTie, mEtXiaoXue, mEtYouErYuan, mEtZhongXue, mEtCaiShi, mEtYiYuan;
    private EditText mEtXiaoqu, mEtXiaoqu30, mEtXiaoqu29, mTvZuYaJin, mEtMji, mEtAddress, mTvDanChuang, mTvShuangChuang;
    private RecyclerView mRecycle, mRecyclePt;
    private XGridViewForScrollView mGridImages;
    private ImageAddUtil imageAddUtil;
    private HouseUseAdapter houseUseAdapter, peiTaoAdapter;
    private LinearLayout mLinNumber;
    private TextureMapView mMapView;
    /**
     * itemId and title come from the launching intent and are sent back as itemId and itemName;
     * edit is only tested for emptiness, so any non-empty value selects edit mode; pid is set only
     * by showEditData, and its presence adds an id to the payload.
     */
    private String itemId, edit, title, pid;
    /**
     * Starts at 1 for a new listing; showEditData replaces it with the stored value, and it is
     * submitted unchanged because no control in this class edits it.
     */
    private int showState = 1;
    /**
     * One marker icon, created with the instance and reused by showMark for every marker;
     * onDestroy recycles it, so showMark must not run after that.
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);
    /**
     * Message code sent by mRunnable; handleMessage reacts to no other code.
     */
    private static final int EDIT_OK = 1000;
    private Handler mHandler;
    /**
     * mRunnable only posts EDIT_OK, so the address watcher can debounce by removing the pending
     * runnable and posting it again.
     */
    private Runnable mRunnable;
    /**
     * Written by three paths: onEvent, the city picker and showEditData. They are sent as the only
     * region data, and cityName also gates the debounced geocode, which does nothing while it is
     * empty.
     */
    private String provinceName, cityName, areaName;

    /**
     * Both stay 0.0 until a geocode succeeds or showEditData restores stored values, and they are
     * submitted as they stand, so a listing saved before any of these carries 0,0.
     */
    private double longitude, latitude;
    private TextView mTvNumber;
    /**
     * Created in initMap and destroyed in onDestroy; onEvent and the debounced geocode both check
     * it for null before use.
     */
    private GeoCoder mCoder;


    @Override
    public void initViews() {
        // Extras are read before any view is bound because the title text is needed for the page
        // title here and for the household type field further down.
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        edit = getIntent().getStringExtra("edit");
        setTitle(title + "出租登记");
        mTvState = findViewById(R.id.tv_state);
        mTvNumber = findViewById(R.id.tv_number);
        mLinNumber = findViewById(R.id.lin_number);
        mEtXiaoqu = findViewById(R.id.et_xiaoqu);
        mTvBuildTime = findViewById(R.id.tv_build_time);
        mBtBuildTime = findViewById(R.id.bt_build_time);
        mBtBuildTime.setOnClickListener(this);
        mTvHuXing = findViewById(R.id.tv_hu_xing);
        mEtMji = findViewById(R.id.et_mji);
        mTvZhuangXiu = findViewById(R.id.tv_zhuang_xiu);
        mBtZhuangXiu = findViewById(R.id.bt_zhuang_xiu);
        mBtZhuangXiu.setOnClickListener(this);
        mTvChaoXiang = findViewById(R.id.tv_chao_xiang);
        mBtChaoXiang = findViewById(R.id.bt_chao_xiang);
        mBtChaoXiang.setOnClickListener(this);
        mTvFangNum = findViewById(R.id.tv_fang_num);
        mBtFangNum = findViewById(R.id.bt_fang_num);
        mBtFangNum.setOnClickListener(this);
        mTvKeTing = findViewById(R.id.tv_ke_ting);
        mBtKeTing = findViewById(R.id.bt_ke_ting);
        mBtKeTing.setOnClickListener(this);
        mTvYangTai = findViewById(R.id.tv_yang_tai);
        mBtYangTai = findViewById(R.id.bt_yang_tai);
        mBtYangTai.setOnClickListener(this);
        mTvWsj = findViewById(R.id.tv_wsj);
        mBtWsj = findViewById(R.id.bt_wsj);
        mBtWsj.setOnClickListener(this);
        mTvChuFang = findViewById(R.id.tv_chu_fang);
        mBtChuFang = findViewById(R.id.bt_chu_fang);
        mBtChuFang.setOnClickListener(this);
        mTvShop = findViewById(R.id.tv_shop);
        mBtStop = findViewById(R.id.bt_stop);
        mBtStop.setOnClickListener(this);
        mTvDianTi = findViewById(R.id.tv_dian_ti);
        mBtDianTi = findViewById(R.id.bt_dian_ti);
        mBtDianTi.setOnClickListener(this);
        mTvBaoAn = findViewById(R.id.tv_bao_an);
        mBtBaoAn = findViewById(R.id.bt_bao_an);
        mBtBaoAn.setOnClickListener(this);
        mTvNuan = findViewById(R.id.tv_nuan);
        mBtNuan = findViewById(R.id.bt_nuan);
        mBtNuan.setOnClickListener(this);
        mEtLpgd = findViewById(R.id.et_lpgd);
        mEtLcwz = findViewById(R.id.et_lcwz);
        mEtGongJiao = findViewById(R.id.et_gong_jiao);
        mEtDiTie = findViewById(R.id.et_di_tie);
        mEtYouErYuan = findViewById(R.id.et_you_er_yuan);
        mEtXiaoXue = findViewById(R.id.et_xiao_xue);
        mEtZhongXue = findViewById(R.id.et_zhong_xue);
        mEtCaiShi = findViewById(R.id.et_cai_shi);
        mEtYiYuan = findViewById(R.id.et_yi_yuan);
        mTvAllCity = findViewById(R.id.tv_all_city);
        mBtAllCity = findViewById(R.id.bt_all_city);
        mBtAllCity.setOnClickListener(this);
        mEtAddress = findViewById(R.id.et_address);
        mEtXiaoqu29 = findViewById(R.id.et_xiaoqu29);
        mEtXiaoqu30 = findViewById(R.id.et_xiaoqu30);
        mRecycle = findViewById(R.id.recycle);
        mRecyclePt = findViewById(R.id.recycle_pt);
        mTvDanChuang = findViewById(R.id.tv_dan_chuang);
        mTvShuangChuang = findViewById(R.id.tv_shuang_chuang);
        mTvKong = findViewById(R.id.tv_kong);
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

        mEtZuPeo = findViewById(R.id.et_zu_peo);
        mBtZuPeo = findViewById(R.id.bt_zu_peo);
        mBtZuPeo.setOnClickListener(this);

        mTvMsgName = findViewById(R.id.tv_msg_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mGridImages = findViewById(R.id.grid_images);
        mBtSubmit = findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        // The usage list is laid out in two columns and the furniture list in three; their
        // adapters are attached later, once the option lists have loaded.
        mRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclePt.setLayoutManager(new GridLayoutManager(this, 3));

        // The household type field shows the title extra and has no picker of its own.
        mTvHuXing.setText(title);
        mMapView = findViewById(R.id.mapView);
        // Besides configuring the map, initMap creates mHandler and mRunnable, which the address
        // watcher registered in getData depends on.
        initMap();

        mTvYxrzTime = findViewById(R.id.tv_yxrz_time);
        mBtYxrzTime = findViewById(R.id.bt_yxrz_time);
        mBtYxrzTime.setOnClickListener(this);
        // Defaults the move-in date to today in the same yyyy-MM-dd form the date picker writes;
        // in edit mode showEditData overwrites it with the stored date.
        mTvYxrzTime.setText(XDateUtil.getCurrentDate("yyyy-MM-dd"));
        // Registration lets onEvent receive the PoiInfo posted elsewhere; onDestroy unregisters
        // the instance.
        EventBus.getDefault().register(this);
    }

    /**
     * Takes a PoiInfo posted on the EventBus and geocodes its city and address. The result arrives
     * in onGetGeoCodeResult, which moves the marker and replaces latitude and longitude. Writing
     * mEtAddress here also fires the address watcher, so a second geocode may follow 800 ms later
     * using cityName. provinceName, cityName and areaName are taken from the PoiInfo, so the
     * submitted region matches the chosen place. Any exception from the request is
     * ignored and the marker stays where it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiInfo poiInfo) {
        if (poiInfo != null) {
            try {
                if (mCoder != null) {
                    mCoder.geocode(new GeoCodeOption()
                            .city(poiInfo.getCity())
                            .address(poiInfo.getAddress()));
                    provinceName = StrUtils.getDev(poiInfo.getProvince(), "");
                    cityName = StrUtils.getDev(poiInfo.getCity(), "");
                    areaName = StrUtils.getDev(poiInfo.getArea(), "");
                    // This path shows only the city name in the region field, while the city
                    // picker and edit mode show province, city and district joined together.
                    mTvAllCity.setText(poiInfo.getCity());
                    // Must come after cityName is assigned, because the watcher's delayed geocode
                    // reads cityName when it fires.
                    mEtAddress.setText(poiInfo.getAddress());
                }
            } catch (Exception e) {
            }
        }
    }


    // 初始化地图
    private void initMap() {
        // All forward geocode requests in this class go through this one instance, so every result
        // reaches onGetGeoCodeResult whichever path requested it.
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(this);
        mMapView.showZoomControls(false);//是否显示缩放控件
        // With gestures off the map is display-only; a tap merely opens MapChoiceActivity, and
        // this class receives a chosen place only through onEvent.
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);//禁用手势，地图不能滑动
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //地图点击事件
                IntentUtil.redirectToNextActivity(SerAddHouseActivity.this, MapChoiceActivity.class);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                //地图POI的点击事件
            }
        });
        // Created without an explicit Looper while initViews runs, so messages are handled on that
        // thread and can touch views and the geocoder.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case EDIT_OK:
                        try {
                            // The delayed geocode is skipped while cityName is empty, so typing an
                            // address before picking a region moves nothing; exceptions are
                            // swallowed and leave the marker and coordinates unchanged.
                            if (mCoder != null && !TextUtils.isEmpty(cityName)) {
                                mCoder.geocode(new GeoCodeOption()
                                        .city(cityName)
                                        .address(mEtAddress.getText().toString()));
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
        mRunnable = () -> mHandler.sendEmptyMessage(EDIT_OK);
    }

    @Override
    public void getData() {
        // Prefills the publisher name and phone from the saved user; in edit mode showEditData
        // later replaces both with the values stored on the listing.
        UserInfoEntity infoEntity = UserInfoUtils.getUserInfo(this);
        if (infoEntity != null && infoEntity.getData() != null) {
            mTvMsgName.setText(infoEntity.getData().getRealName());
            mTvPhone.setText(infoEntity.getData().getTelephone());
        }
        // Must be created before showEditData runs, since that method loads stored image URLs into
        // this helper.
        imageAddUtil = new ImageAddUtil(this, mGridImages);
        // The grid is capped at 8 through setMax, while one gallery pick allows up to 6 images.
        imageAddUtil.setMax(8);
        imageAddUtil.setOnImageAddListener(() -> {
            // The dialog's success branch opens the camera with request code 909 and its fail
            // branch opens the gallery with request code 188; onActivityResult accepts both codes.
            DialogUtils.showPhotoDialog(SerAddHouseActivity.this, new DialogUtils.OnCallbacksResults() {
                @Override
                public void onSuccess(String action, String value) {
                    // Compression is turned on because onActivityResult uploads only items flagged
                    // as compressed, using their compress path.
                    PictureSelector.create(SerAddHouseActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .minSelectNum(1)
                            .forResult(909);
                }

                @Override
                public void onFails(String action, String value) {
                    // Gallery picking allows 1 to 6 images in multiple-selection mode with
                    // compression on; items that come back without the compressed flag are skipped
                    // at upload.
                    PictureSelector.create(SerAddHouseActivity.this)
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
        // A new listing loads both option lists with an empty preselection; in edit mode
        // showEditData creates these adapters instead, and only when the stored value is
        // non-empty.
        if (TextUtils.isEmpty(edit)) {
            FactoryUtils.getBaseDataList(this, "houseUsed", list -> {
                houseUseAdapter = new HouseUseAdapter(list, "");
                mRecycle.setAdapter(houseUseAdapter);
            });
            FactoryUtils.getBaseDataList(this, "houseFurniture", list -> {
                peiTaoAdapter = new HouseUseAdapter(list, "");
                mRecyclePt.setAdapter(peiTaoAdapter);
            });
        }
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounces geocoding: each non-empty change cancels the pending request and
                // schedules a new one 800 ms later. For example, five keystrokes 200 ms apart
                // produce a single geocode 800 ms after the last one. Clearing the field does not
                // cancel a request that is already pending.
                if (s.length() > 0) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after the watcher is registered, so the stored address written in showEditData
        // schedules a geocode that can replace the restored coordinates 800 ms later.
        if (!TextUtils.isEmpty(edit)) {
            showEditData();
        }
    }

    private void showEditData() {
        // Reads the listing passed as the info extra; when it or its basic data is missing, no
        // field is filled and the form behaves like a new listing, except that no option lists are
        // loaded.
        HouseListInfoEntity infoEntity = (HouseListInfoEntity) getIntent().getSerializableExtra("info");
        if (infoEntity != null && infoEntity.getBasicData() != null) {
            // Keeping the stored id makes the submission include an id field.
            pid = infoEntity.getBasicData().getId();
            provinceName = infoEntity.getBasicData().getProvinceName();
            // cityName is assigned before mEtAddress is set further down, so the delayed geocode
            // triggered by that setText has a city to search in.
            cityName = infoEntity.getBasicData().getCityName();
            areaName = infoEntity.getBasicData().getAreaName();

            // Names are joined with no separator; for example A, B and C display as ABC, the same
            // format the city picker writes.
            mTvAllCity.setText(infoEntity.getBasicData().getProvinceName() + infoEntity.getBasicData().getCityName() + infoEntity.getBasicData().getAreaName());
            mEtXiaoqu.setText(infoEntity.getBasicData().getVillageName());
            mTvBuildTime.setText(infoEntity.getBasicData().getBuildTime());
            mTvFangNum.setText(infoEntity.getBasicData().getRoomNum());
            mTvKeTing.setText(infoEntity.getBasicData().getParlourNum());
            mTvYangTai.setText(infoEntity.getBasicData().getBalcony());
            mEtMji.setText(infoEntity.getBasicData().getBuildArea());
            mTvZhuangXiu.setText(infoEntity.getBasicData().getDecoration());
            mTvChaoXiang.setText(infoEntity.getBasicData().getRoomDirection());
            mTvWsj.setText(infoEntity.getBasicData().getToiletNum());
            mTvChuFang.setText(infoEntity.getBasicData().getKitchen());
            mEtLpgd.setText(infoEntity.getBasicData().getFloors());
            mEtLcwz.setText(infoEntity.getBasicData().getFloor());
            mTvShop.setText(infoEntity.getBasicData().getCarPark());
            mTvDianTi.setText(infoEntity.getBasicData().getElevators());
            mTvBaoAn.setText(infoEntity.getBasicData().getBouncers());
            mTvKong.setText(StrUtils.getWuString(infoEntity.getBasicData().getAirCon(), "无"));
            mTvNuan.setText(infoEntity.getBasicData().getHeating());
            mEtDiTie.setText(infoEntity.getBasicData().getSubwayRange());
            mEtGongJiao.setText(infoEntity.getBasicData().getTransitRange());
            mEtAddress.setText(infoEntity.getBasicData().getAddress());
            mEtXiaoqu29.setText(infoEntity.getBasicData().getManageFee());
            mEtXiaoqu30.setText(infoEntity.getBasicData().getRent());
            mTvZuType.setText(infoEntity.getBasicData().getLeaseMode());
            mTvZuTime.setText(infoEntity.getBasicData().getLeaseTerm());
            mTvZuPayType.setText(infoEntity.getBasicData().getPayType());
            mTvZuYaJin.setText(infoEntity.getBasicData().getDeposit());
            mTvDanChuang.setText(StrUtils.getWuString(infoEntity.getBasicData().getSingleBedNum(), "无"));
            mEtZuPeo.setText(infoEntity.getBasicData().getLessor());
            mTvShuangChuang.setText(StrUtils.getWuString(infoEntity.getBasicData().getDoubleBedNum(), "无"));
            mTvMsgName.setText(infoEntity.getBasicData().getPublisher());
            mTvPhone.setText(infoEntity.getBasicData().getTelephone());

            mTvYxrzTime.setText(infoEntity.getBasicData().getIntoTime());
            mEtYouErYuan.setText(infoEntity.getBasicData().getKindergartenRange());
            mEtXiaoXue.setText(infoEntity.getBasicData().getPrimarySchoolRange());
            mEtZhongXue.setText(infoEntity.getBasicData().getMiddleSchoolRange());
            mEtCaiShi.setText(infoEntity.getBasicData().getFoodMarketRange());
            mEtYiYuan.setText(infoEntity.getBasicData().getHospitalRange());
            mEtYiYuan.setText(infoEntity.getBasicData().getHospitalRange());
            mEtYiYuan.setText(infoEntity.getBasicData().getHospitalRange());
            // The stored usage value is passed as the adapter's second argument, where a new
            // listing passes an empty string.
            if (infoEntity.getBasicData() != null && !TextUtils.isEmpty(infoEntity.getBasicData().getUsed())) {
                FactoryUtils.getBaseDataList(this, "houseUsed", list -> {
                    houseUseAdapter = new HouseUseAdapter(list, infoEntity.getBasicData().getUsed());
                    mRecycle.setAdapter(houseUseAdapter);
                });
            }
            if (infoEntity.getBasicData() != null && !TextUtils.isEmpty(infoEntity.getBasicData().getFurniture())) {
                FactoryUtils.getBaseDataList(this, "houseFurniture", list -> {
                    peiTaoAdapter = new HouseUseAdapter(list, infoEntity.getBasicData().getFurniture());
                    mRecyclePt.setAdapter(peiTaoAdapter);
                });
            }
            // Each stored image is cast to ImgShowEntity and only its URL is kept; setPathsDel
            // hands those URLs to the grid, and getPaths returns them at submit time together with
            // any new uploads.
            if (infoEntity.getBasicData().getImgList() != null && infoEntity.getBasicData().getImgList().size() > 0) {
                List<String> listPath = new ArrayList<>();
                for (int i = 0; i < infoEntity.getBasicData().getImgList().size(); i++) {
                    listPath.add(((ImgShowEntity) infoEntity.getBasicData().getImgList().get(i)).getUrl());
                }
                imageAddUtil.setPathsDel(listPath);
            }
            // Restores the visibility state and coordinates so that resubmitting keeps them unless
            // a successful geocode replaces the coordinates in the meantime.
            showState = infoEntity.getBasicData().getShowState();
            longitude = infoEntity.getBasicData().getLon();
            latitude = infoEntity.getBasicData().getLat();
        }
    }


    @Override
    public void onClick(View view) {
        // Hides the keyboard before any picker or dialog opens, so it does not cover them.
        XAppUtil.closeSoftInput(this);
        if (view.getId() == R.id.bt_all_city) {
            showPickerView();
        } else if (view.getId() == R.id.bt_build_time) {
            // Only year and month are shown in this picker, but the chosen date is still formatted
            // as yyyy-MM-dd, so the text includes a day value.
            new TimePickerBuilder(this, (date, v) -> {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateTime = simpleDateFormat.format(date);
                mTvBuildTime.setText(dateTime);
            }).setType(new boolean[]{true, true, false, false, false, false})
                    .setLabel("年", "月", "", "", "", "")
                    .setCancelColor(getResources().getColor(R.color.color_33))
                    .setSubmitColor(getResources().getColor(R.color.color_33))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .build().show();

        } else if (view.getId() == R.id.bt_fang_num) {
            // Each showDataDialog call loads the option list for the given key and writes the
            // callback's first argument into the matching field; the second argument is ignored in
            // every one of these handlers.
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "roomNum", (action, value) -> mTvFangNum.setText(action));
        } else if (view.getId() == R.id.bt_ke_ting) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "parlourNum", (action, value) -> mTvKeTing.setText(action));
        } else if (view.getId() == R.id.bt_yang_tai) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "balcony", (action, value) -> mTvYangTai.setText(action));
        } else if (view.getId() == R.id.bt_zhuang_xiu) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "decoration", (action, value) -> mTvZhuangXiu.setText(action));

        } else if (view.getId() == R.id.bt_chao_xiang) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "roomDirection", (action, value) -> mTvChaoXiang.setText(action));
        } else if (view.getId() == R.id.bt_wsj) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "toiletNum", (action, value) -> mTvWsj.setText(action));
        } else if (view.getId() == R.id.bt_dian_ti) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "elevators", (action, value) -> mTvDianTi.setText(action));
        } else if (view.getId() == R.id.bt_stop) {
            // Parking, kitchen and security each use a yes/no string dialog; the selection is read
            // through getWork only in onSuccess, so dismissing the dialog leaves the field
            // unchanged.
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvShop.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();

        } else if (view.getId() == R.id.bt_chu_fang) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvChuFang.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (view.getId() == R.id.bt_bao_an) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvBaoAn.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();

        } else if (view.getId() == R.id.bt_nuan) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "heating", (action, value) -> mTvNuan.setText(action));
        } else if (view.getId() == R.id.bt_zu_type) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "leaseMode", (action, value) -> mTvZuType.setText(action));
        } else if (view.getId() == R.id.bt_zu_time) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "leaseTerm", (action, value) -> mTvZuTime.setText(action));
        } else if (view.getId() == R.id.bt_zu_pay_type) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "payType", (action, value) -> mTvZuPayType.setText(action));
        } else if (view.getId() == R.id.bt_zu_peo) {
            FactoryUtils.showDataDialog(SerAddHouseActivity.this, "houseLessor", (action, value) -> mEtZuPeo.setText(action));
        } else if (view.getId() == R.id.bt_yxrz_time) {
            // Unlike the build-time picker, this one shows year, month and day.
            new TimePickerBuilder(this, (date, v) -> {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateTime = simpleDateFormat.format(date);
                mTvYxrzTime.setText(dateTime);
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setCancelColor(getResources().getColor(R.color.color_33))
                    .setSubmitColor(getResources().getColor(R.color.color_33))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .build().show();

        } else if (view.getId() == R.id.bt_submit) {
            // The checks run in form order, and each returns from onClick as soon as its helper
            // reports true, so only the first missing field out of village name through rent stops
            // the submission.
            if (StrUtils.jumpEdit(mEtXiaoqu, "请输入小区名字")) return;
            if (StrUtils.jumpText(mTvBuildTime, "请选择楼盘修建时间 ")) return;
            if (StrUtils.jumpEdit(mEtMji, "请输入建筑面积 ")) return;
            if (StrUtils.jumpText(mTvZhuangXiu, "请选择装修情况 ")) return;
            if (StrUtils.jumpText(mTvChaoXiang, "请选择房屋朝向 ")) return;
            if (StrUtils.jumpText(mTvFangNum, "请选择卧室个数 ")) return;
            if (StrUtils.jumpText(mTvKeTing, "请选择客厅个数 ")) return;
            if (StrUtils.jumpText(mTvYangTai, "请选择阳台个数 ")) return;
            if (StrUtils.jumpText(mTvWsj, "请选择卫生间个数 ")) return;
            if (StrUtils.jumpText(mTvChuFang, "请选择是否有厨房 ")) return;
            if (StrUtils.jumpText(mTvShop, "请选择是否有车位 ")) return;
            if (StrUtils.jumpText(mTvDianTi, "请选择电梯数 ")) return;
            if (StrUtils.jumpText(mTvBaoAn, "请选择是否有保安 ")) return;
            if (StrUtils.jumpText(mTvNuan, "请选择是否有暖气配套设施 ")) return;
            if (StrUtils.jumpEdit(mEtLpgd, "请输入楼盘高度 ")) return;
            if (StrUtils.jumpEdit(mEtLcwz, "请输入楼层位置 ")) return;
            if (StrUtils.jumpEdit(mEtXiaoqu29, "请输入物管费 ")) return;
            if (StrUtils.jumpEdit(mEtXiaoqu30, "请输入房屋租金 ")) return;
            // Keeps getValue of every checked item rather than its label, in adapter order; a null
            // adapter, which happens when the list never loaded, yields an empty list.
            List<String> houseType = new ArrayList<>();
            if (houseUseAdapter != null && houseUseAdapter.getData().size() > 0) {
                for (int i = 0; i < houseUseAdapter.getData().size(); i++) {
                    if (((BaseDataEntity) houseUseAdapter.getData().get(i)).isChoice()) {
                        houseType.add(((BaseDataEntity) houseUseAdapter.getData().get(i)).getValue());
                    }
                }
            }
            // At least one usage is required, and likewise at least one furniture item below,
            // before the remaining lease fields are checked.
            if (houseType.size() <= 0) {
                XToastUtil.showToast(this, "请最少选择一项使用性质");
                return;
            }
            List<String> facList = new ArrayList<>();
            if (peiTaoAdapter != null && peiTaoAdapter.getData().size() > 0) {
                for (int i = 0; i < peiTaoAdapter.getData().size(); i++) {
                    if (((BaseDataEntity) peiTaoAdapter.getData().get(i)).isChoice()) {
                        facList.add(((BaseDataEntity) peiTaoAdapter.getData().get(i)).getValue());
                    }
                }
            }
            if (facList.size() <= 0) {
                XToastUtil.showToast(this, "请最少选择一项配套设施");
                return;
            }
            if (StrUtils.jumpText(mTvZuType, "请选择出租方式 ")) return;
            if (StrUtils.jumpText(mTvZuTime, "请选择出租期限 ")) return;
            if (StrUtils.jumpText(mTvZuPayType, "请选择付款方式 ")) return;
            if (StrUtils.jumpEdit(mTvZuYaJin, "请输入租房押金 ")) return;
            if (StrUtils.jumpText(mEtZuPeo, "请选择出租人 ")) return;
            if (StrUtils.jumpText(mTvYxrzTime, "请选择允许入住时间 ")) return;
            if (StrUtils.jumpEdit(mTvPhone, "请输入手机号")) return;
            // The phone field must pass both the non-empty check and the mobile format check
            // before the region and address checks run.
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }
            // The region and address are checked last, after all the lease and contact fields.
            if (StrUtils.jumpText(mTvAllCity, "请选择地区 ")) return;
            if (StrUtils.jumpEdit(mEtAddress, "请输入或者选择地址 ")) return;
            try {
                JSONObject jsonObject = new JSONObject();
                // Adding id only when pid is set is what separates an edit submission from a new
                // one in the payload.
                if (!TextUtils.isEmpty(pid)) {
                    jsonObject.put("id", pid);
                }
                jsonObject.put("itemId", itemId);
                jsonObject.put("itemName", title);
                jsonObject.put("provinceName", provinceName);
                // The codes are always sent as 0; the region is carried by the three name fields
                // alone.
                jsonObject.put("provinceCode", 0);
                jsonObject.put("cityName", cityName);
                jsonObject.put("cityCode", 0);
                jsonObject.put("areaName", areaName);
                jsonObject.put("areaCode", 0);

                jsonObject.put("villageName", mEtXiaoqu.getText().toString());
                jsonObject.put("buildTime", mTvBuildTime.getText().toString());
                jsonObject.put("roomNum", mTvFangNum.getText().toString());
                jsonObject.put("parlourNum", mTvKeTing.getText().toString());

                jsonObject.put("balcony", mTvYangTai.getText().toString());
                jsonObject.put("buildArea", mEtMji.getText().toString());
                jsonObject.put("decoration", mTvZhuangXiu.getText().toString());
                jsonObject.put("roomDirection", mTvChaoXiang.getText().toString());
                jsonObject.put("toiletNum", mTvWsj.getText().toString());

                jsonObject.put("kitchen", mTvChuFang.getText().toString());
                jsonObject.put("floors", mEtLpgd.getText().toString());
                jsonObject.put("floor", mEtLcwz.getText().toString());
                jsonObject.put("carPark", mTvShop.getText().toString());
                jsonObject.put("elevators", mTvDianTi.getText().toString());

                jsonObject.put("bouncers", mTvBaoAn.getText().toString());
                jsonObject.put("heating", mTvNuan.getText().toString());

                jsonObject.put("subwayRange", mEtDiTie.getText().toString());
                jsonObject.put("transitRange", mEtGongJiao.getText().toString());
                jsonObject.put("address", mEtAddress.getText().toString());

                jsonObject.put("manageFee", mEtXiaoqu29.getText().toString());
                jsonObject.put("rent", mEtXiaoqu30.getText().toString());
                jsonObject.put("leaseMode", mTvZuType.getText().toString());

                jsonObject.put("leaseTerm", mTvZuTime.getText().toString());
                jsonObject.put("payType", mTvZuPayType.getText().toString());
                jsonObject.put("deposit", mTvZuYaJin.getText().toString());
                // The bed counts and air-con are passed through getWuText with a 0 fallback, the
                // counterpart of the getWuString calls with 无 in showEditData.
                jsonObject.put("singleBedNum", StrUtils.getWuText(mTvDanChuang.getText().toString(), "0"));
                jsonObject.put("doubleBedNum", StrUtils.getWuText(mTvShuangChuang.getText().toString(), "0"));
                jsonObject.put("airCon", StrUtils.getWuText(mTvKong.getText().toString(), "0"));
                jsonObject.put("lessor", mEtZuPeo.getText().toString());
                jsonObject.put("publisher", mTvMsgName.getText().toString());
                jsonObject.put("telephone", mTvPhone.getText().toString());
                jsonObject.put("intoTime", mTvYxrzTime.getText().toString());
                jsonObject.put("kindergartenRange", mEtYouErYuan.getText().toString());
                jsonObject.put("primarySchoolRange", mEtXiaoXue.getText().toString());
                jsonObject.put("middleSchoolRange", mEtZhongXue.getText().toString());
                jsonObject.put("foodMarketRange", mEtCaiShi.getText().toString());
                jsonObject.put("hospitalRange", mEtYiYuan.getText().toString());
                // Both selections are joined into one string each by listToString before sending.
                jsonObject.put("used", XDialogUtils.listToString(houseType));
                jsonObject.put("furniture", XDialogUtils.listToString(facList));
                // These fields come from state rather than from views: showState and the
                // coordinates last set by a geocode or by showEditData.
                jsonObject.put("showState", showState);
                jsonObject.put("lon", longitude);
                jsonObject.put("lat", latitude);
                // Each grid path becomes an object holding only a url; the array is checked after
                // it is built, so at least one image must exist by the time submit is tapped.
                JSONArray jsonArrayImage = new JSONArray();
                if (imageAddUtil != null && imageAddUtil.getPaths() != null && imageAddUtil.getPaths().size() > 0) {
                    for (int i = 0; i < imageAddUtil.getPaths().size(); i++) {
                        JSONObject object = new JSONObject();
                        object.put("url", imageAddUtil.getPaths().get(i));
                        jsonArrayImage.put(object);
                    }
                }
                jsonObject.put("imgList", jsonArrayImage);
                if (jsonArrayImage.length() <= 0) {
                    XToastUtil.showToast(SerAddHouseActivity.this, "请最少上传一张房屋图片");
                    return;
                }
                // The request is sent only when the dialog callback's value is empty; a loading
                // dialog is created and passed along with the request.
                DialogUtils.showSureDialog(this, "提示", "是否发布这条信息？\n确认发布信息将会对外公开，\n也可在<我的>里面维护修改！", "确认", "取消", "", (action, value) -> {
                    if (TextUtils.isEmpty(value)) {
                        XHttpUtils.postJson(this, "https://api.app.example:947/leaseHouse/save", jsonObject, DialogUtils.showLoadDialog(this, "提交中..."), new XHttpResultCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                // On success a ProjectListEntity is posted on the EventBus for
                                // subscribers and the screen finishes; the server's message is
                                // shown whenever a response parses, success or not, and transport
                                // failures show nothing.
                                ResultData resultData = new Gson().fromJson(result, new TypeToken<ResultData>() {
                                }.getType());
                                if (resultData != null && resultData.isSuccess()) {
                                    EventBus.getDefault().post(new ProjectListEntity());
                                    finish();
                                }
                                if (resultData != null) {
                                    XToastUtil.showToast(SerAddHouseActivity.this, resultData.getMsg());
                                }
                            }

                            @Override
                            public void onFailed(int code, String error) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker request codes share this path; each compressed item is uploaded on its own,
        // so images join the grid in the order their uploads finish.
        if (resultCode == RESULT_OK && data != null && (requestCode == 188 || requestCode == 909)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null) {
                for (LocalMedia localMedia : selectList) {
                    if (localMedia.isCompressed()) {
                        uploadImg(localMedia.getCompressPath());
                    }
                }
            }
        }
    }

    /**
     * Stores the path returned by the server, not the local file, so the submitted imgList holds
     * uploaded paths; a failed upload adds nothing and shows no message.
     */
    private void uploadImg(String path) {
        XHttpUtils.uploadFile(this, "https://api.app.example:947/file/upload/oss", path, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<FileEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<FileEntity>>() {
                }.getType());
                if (resultData != null && resultData.isSuccess()) {
                    if (resultData.getData() != null) {
                        imageAddUtil.addImage(resultData.getData().getFilePath());
                        imageAddUtil.notifyData();
                    }
                } else if (resultData != null) {
                    XToastUtil.showToast(SerAddHouseActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String error) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The picker's province, city and district data come from StrUtils; choosing a region updates
     * only the names and the region text and leaves the coordinates until the next address edit
     * triggers a geocode.
     */
    private void showPickerView() {
        CityPickerView pickerView = new CityPickerView.Builder(this)
                .textSize(16)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province(StrUtils.getSheng(this))
                .city(StrUtils.getCity(this))
                .district(StrUtils.getArea(this))
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        pickerView.show();
        pickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, String district) {
                provinceName = province.getName();
                cityName = StrUtils.getDev(city.getName(), "");
                // City and district go through getDev with an empty fallback, so an empty name
                // adds nothing to the joined text.
                areaName = StrUtils.getDev(district, "");
                mTvAllCity.setText(province.getName() + StrUtils.getDev(city.getName(), "") + StrUtils.getDev(district, ""));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_cuzhu;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle in onResume, onPause and onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Releases the geocoder, drops any pending debounced geocode, recycles the marker icon and
        // unregisters from the EventBus, so no callback reaches a destroyed screen.
        mCoder.destroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        bitmap.recycle();
        EventBus.getDefault().unregister(this);
    }


    // 标记当前地址位置
    private void showMark(LatLng latLng) {
        // Clearing all overlays first keeps at most one marker on the map, and the map is then
        // centred on the new point.
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap);
        mMapView.getMap().clear();
        mMapView.getMap().addOverlay(options);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A result without a location is ignored silently; with a location but an error code, a
        // toast asks the user to check the address, and the coordinates stay as they were.
        if (result != null && result.getLocation() != null) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only a successful result updates the submitted coordinates and moves the marker.
                latitude = result.getLocation().latitude;
                longitude = result.getLocation().longitude;
                showMark(result.getLocation());
                Log.i("ppp", "onGetGeoCodeResult: " + latitude + "," + longitude);
            } else {
                XToastUtil.showToast(this, "暂无地址结果，请确认地址是否填写正确");
            }
        }
    }

    /**
     * No reverse geocode is requested anywhere in this class, so this callback is left empty.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }
}
