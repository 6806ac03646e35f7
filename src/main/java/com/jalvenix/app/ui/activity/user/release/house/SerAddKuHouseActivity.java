/*
 * Builds and submits a rental listing form: initViews binds the views and reads itemId, title and
 * edit from the launching Intent, then getData fills the contact fields, sets up the photo grid
 * and, when edit is non-empty, prefills the form from the "info" extra. Typing in the address
 * field is debounced through mHandler into a GeoCoder request, and a location chosen elsewhere
 * arrives as a PoiInfo EventBus event; the geocode results from both reach onGetGeoCodeResult,
 * which stores latitude and longitude and moves the single map marker. Picked photos come back
 * through onActivityResult, each compressed file is uploaded on its own, and the returned server
 * path is added to the grid. On submit the fields are checked in a fixed order, gathered into one
 * JSONObject with the region names, coordinates and uploaded image paths, and posted only after
 * the user confirms. The map view, geocoder, handler, marker bitmap and EventBus registration are
 * all released in onDestroy.
 */
package com.jalvenix.app.ui.activity.user.release.house;

import android.app.Activity;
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.XGridViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the picker rows, the tv_te_dian label and the submit
 * button, and its own GeoCoder result listener, so view clicks land in onClick and forward geocode
 * results in onGetGeoCodeResult.
 */
public class SerAddKuHouseActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    private TextView mTvTopTitle;

    @Override
    public void initViews() {
        // Any of the three extras may be missing; title feeds the window title, both header labels
        // and the submitted itemName, and any non-empty edit value later makes getData prefill the
        // form.
        itemId = getIntent().getStringExtra("itemId");
        title = getIntent().getStringExtra("title");
        edit = getIntent().getStringExtra("edit");
        setTitle(title + "出租登记");
        mTvState = findViewById(R.id.tv_state);
        mTvNumber = findViewById(R.id.tv_number);
        mLinNumber = findViewById(R.id.lin_number);
        mTvBdw = findViewById(R.id.tv_bdw);
        mTvAllCity = findViewById(R.id.tv_all_city);
        mBtAllCity = findViewById(R.id.bt_all_city);
        mBtAllCity.setOnClickListener(this);
        mEtAddress = findViewById(R.id.et_address);
        mEtCarPinPai = findViewById(R.id.et_car_pin_pai);
        mTvChanQuan = findViewById(R.id.tv_chan_quan);
        mTvTeDian = findViewById(R.id.tv_te_dian);
        mBtTeDian = findViewById(R.id.bt_te_dian);
        mBtTeDian.setOnClickListener(this);
        mTvTeDian.setOnClickListener(this);
        mTvJian = findViewById(R.id.tv_jian);
        mBtJian = findViewById(R.id.bt_jian);
        mBtJian.setOnClickListener(this);
        mTvGongLu = findViewById(R.id.tv_gong_lu);
        mBtGongLu = findViewById(R.id.bt_gong_lu);
        mBtGongLu.setOnClickListener(this);
        mTvDian = findViewById(R.id.tv_dian);
        mBtDian = findViewById(R.id.bt_dian);
        mBtDian.setOnClickListener(this);
        mTvShui = findViewById(R.id.tv_shui);
        mBtShui = findViewById(R.id.bt_shui);
        mBtShui.setOnClickListener(this);
        mTvKuanDai = findViewById(R.id.tv_kuan_dai);
        mBtKuanDai = findViewById(R.id.bt_kuan_dai);
        mBtKuanDai.setOnClickListener(this);
        mTvXingZhi = findViewById(R.id.tv_xing_zhi);
        mBtXingZhi = findViewById(R.id.bt_xing_zhi);
        mBtXingZhi.setOnClickListener(this);
        mEtZuJin = findViewById(R.id.et_zu_jin);
        mEtInfo = findViewById(R.id.et_info);
        mTvMsgName = findViewById(R.id.tv_msg_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mGridImages = findViewById(R.id.grid_images);
        mBtSubmit = findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        mTvTopTitle = findViewById(R.id.tv_top_title);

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
        // Only the click of bt_zu_peo matters, so no field keeps a reference to it.
        findViewById(R.id.bt_zu_peo).setOnClickListener(this);
        mBtChanQuan = findViewById(R.id.bt_chan_quan);
        mBtChanQuan.setOnClickListener(this);
        mTvTopTitle.setText(title);
        mTvBdw.setText(title);

        // initMap configures the map at once, so mMapView must be assigned before that call.
        mMapView = findViewById(R.id.mapView);
        //初始化地图
        initMap();

        // This registration is what lets onEvent receive PoiInfo events; onDestroy unregisters it,
        // and the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    private void initMap() {
        //百度地图
        mCoder = GeoCoder.newInstance();
        // One GeoCoder serves both the debounced typed-address lookup and the lookup in onEvent,
        // and the activity receives the results of both.
        mCoder.setOnGetGeoCodeResultListener(this);
        mMapView.showZoomControls(false);
        // With zoom controls and gestures off, the map only shows the current marker; a tap opens
        // MapChoiceActivity instead of moving the map.
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                IntentUtil.redirectToNextActivity(SerAddKuHouseActivity.this, MapChoiceActivity.class);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    @Override
    public void getData() {
        // Name and phone come from the stored user profile when one exists; otherwise both stay
        // empty and the phone has to be typed in before submit passes its checks.
        UserInfoEntity userInfo = UserInfoUtils.getUserInfo(this);
        if (userInfo != null && userInfo.getData() != null) {
            mTvMsgName.setText(userInfo.getData().getRealName());
            mTvPhone.setText(userInfo.getData().getTelephone());
        }
        // imageAddUtil must exist before showEditData runs at the end of this method, because edit
        // mode loads the saved image URLs into it.
        imageAddUtil = new ImageAddUtil(this, mGridImages);
        imageAddUtil.setMax(8);
        imageAddUtil.setOnImageAddListener(() -> {
            DialogUtils.showPhotoDialog(SerAddKuHouseActivity.this, new DialogUtils.OnCallbacksResults() {

                @Override
                public void onSuccess(String title, String msg) {
                    // The camera result returns with request code 909, which onActivityResult
                    // handles the same way as a gallery pick.
                    PictureSelector.create(SerAddKuHouseActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .minSelectNum(1)
                            .forResult(909);
                }

                // The dialog's other callback opens the gallery with request code 188, allowing up
                // to 6 images per pick, while the grid itself was given a limit of 8.
                @Override
                public void onFails(String title, String msg) {
                    // 进入相册
                    PictureSelector.create(SerAddKuHouseActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCamera(true)
                            .maxSelectNum(6)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .selectionMode(PictureConfig.MULTIPLE)// 多选
                            .imageSpanCount(4)// 每行显示个数 int
                            .isPreviewImage(false)// 预览图片 true or false
                            .isEnableCrop(false)// 裁剪功能
                            .isCompress(true)// 压缩 true or false
                            .videoMaxSecond(60)// 显示多少秒以内的视频or音频也可适用 int
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .cutOutQuality(90)// 裁剪输出质量 int
                            .forResult(188);
                }
            });
        });
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text schedules a lookup, so clearing the field leaves the last
                // latitude and longitude in place and they are still submitted.
                if (s.length() > 0) {
                    // Removing the pending runnable before reposting debounces the lookup: typing
                    // five characters 200 ms apart fires one geocode, 800 ms after the fifth
                    // keystroke.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Edit mode depends only on the edit extra; the listing itself is read from the separate
        // "info" extra.
        if (!TextUtils.isEmpty(edit)) {
            showEditData();
        }
    }

    private void showEditData() {
        // A missing or different extra gives null here, or a cast error for another type; with
        // null or no basic data the form simply stays blank.
        HouseListInfoEntity data = (HouseListInfoEntity) getIntent().getSerializableExtra("info");
        if (data != null && data.getBasicData() != null) {
            // Keeping the listing id in pid is what makes submit add an "id" key, so an edited
            // listing is sent with its id and a new one without.
            pid = data.getBasicData().getId();
            provinceName = data.getBasicData().getProvinceName();
            cityName = data.getBasicData().getCityName();
            areaName = data.getBasicData().getAreaName();
            // The three region names are stored separately as well as shown, because submit sends
            // the stored names, not the label text.
            mTvAllCity.setText(data.getBasicData().getProvinceName() + data.getBasicData().getCityName() + data.getBasicData().getAreaName());
            // Setting the address text also fires the TextWatcher, so editing data triggers one
            // geocode 800 ms later, using the restored cityName.
            mEtAddress.setText(data.getBasicData().getAddress());
            mEtCarPinPai.setText(data.getBasicData().getArea());
            mTvChanQuan.setText(data.getBasicData().getProperty());
            mTvTeDian.setText(data.getBasicData().getFeature());
            mTvJian.setText(data.getBasicData().getMonitor());
            mTvGongLu.setText(data.getBasicData().getRoad());
            mTvDian.setText(data.getBasicData().getElectric());
            mTvShui.setText(data.getBasicData().getWater());
            mTvKuanDai.setText(data.getBasicData().getNetwork());
            mTvXingZhi.setText(data.getBasicData().getUsed());
            mEtZuJin.setText(data.getBasicData().getRent());
            mEtInfo.setText(data.getBasicData().getRemark());

            mTvZuType.setText(data.getBasicData().getLeaseMode());
            mTvZuTime.setText(data.getBasicData().getLeaseTerm());

            mTvZuPayType.setText(data.getBasicData().getPayType());
            mTvZuYaJin.setText(data.getBasicData().getDeposit());
            mTvZuZrfei.setText(data.getBasicData().getServiceMoney());
            mEtZuPeo.setText(data.getBasicData().getLessor());

            // showState, longitude and latitude have no views; they are carried over from the
            // saved listing so submit sends them back unchanged unless a new geocode replaces the
            // coordinates.
            showState = data.getBasicData().getShowState();
            longitude = data.getBasicData().getLon();
            latitude = data.getBasicData().getLat();
            mTvPhone.setText(data.getBasicData().getTelephone());

            // Only each image's URL is kept; the paths go into the grid through setPathsDel and
            // are what submit sends back in imgList.
            if (data.getBasicData().getImgList() != null && data.getBasicData().getImgList().size() > 0) {
                List<String> imgP = new ArrayList<>();
                for (int i = 0; i < data.getBasicData().getImgList().size(); i++) {
                    imgP.add(data.getBasicData().getImgList().get(i).getUrl());
                }
                imageAddUtil.setPathsDel(imgP);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //关闭软键盘
        XAppUtil.closeSoftInput(this);
        if (v.getId() == R.id.bt_all_city) {
            showPickerView();
        } else if (v.getId() == R.id.bt_chan_quan) {
            // Dictionary pickers are looked up by key, here "property"; only the picked text is
            // kept and the id argument is ignored, so submit sends display text.
            FactoryUtils.showDataDialog(this, "property", (data, id) -> {
                mTvChanQuan.setText(data);
            });
        } else if (v.getId() == R.id.bt_te_dian || v.getId() == R.id.tv_te_dian) {
            FactoryUtils.showDataDialog(this, "feature", (data, id) -> {
                mTvTeDian.setText(data);
            });
        } else if (v.getId() == R.id.bt_jian) {
            // Each yes/no row builds a fresh dialog over StrUtils.getYesNoList and copies
            // getWork() into its label once the dialog reports success; dismissing leaves the
            // label as it was.
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvJian.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_gong_lu) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvGongLu.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_dian) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvDian.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_shui) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvShui.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_kuan_dai) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvKuanDai.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_xing_zhi) {
            FactoryUtils.showDataDialog(SerAddKuHouseActivity.this, "warehouseUsed", (data, id) -> {
                mTvXingZhi.setText(data);
            });
        } else if (v.getId() == R.id.bt_zu_type) {
            FactoryUtils.showDataDialog(SerAddKuHouseActivity.this, "leaseMode", (data, id) -> {
                mTvZuType.setText(data);
            });
        } else if (v.getId() == R.id.bt_zu_time) {
            FactoryUtils.showDataDialog(SerAddKuHouseActivity.this, "leaseTerm", (data, id) -> {
                mTvZuTime.setText(data);
            });
        } else if (v.getId() == R.id.bt_zu_pay_type) {
            FactoryUtils.showDataDialog(SerAddKuHouseActivity.this, "payType", (data, id) -> {
                mTvZuPayType.setText(data);
            });
        } else if (v.getId() == R.id.bt_zu_peo) {
            FactoryUtils.showDataDialog(SerAddKuHouseActivity.this, "warehouseLessor", (data, id) -> {
                mEtZuPeo.setText(data);
            });
        } else if (v.getId() == R.id.bt_submit) {
            // Checks run top to bottom and the first one that returns true ends the click, so only
            // one problem is reported at a time; the road row is not among them.
            if (StrUtils.jumpEdit(mEtCarPinPai, "请输入整个面积 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvChanQuan, "请选择产权性质 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvTeDian, "请选择建筑特点 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvJian, "请选择是否有监控 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvDian, "请选择是否通电 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvShui, "请选择是否通水 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvKuanDai, "请选择是否通带宽 ")) {
                return;
            }
            if (StrUtils.jumpText(mTvXingZhi, "请选择使用性质 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtZuJin, "请输入租金 ")) {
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
            // Deposit and service fee are EditText fields, so they go through jumpEdit, while the
            // lessor row is a TextView checked with jumpText.
            if (StrUtils.jumpEdit(mTvZuYaJin, "请输入租房押金 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mTvZuZrfei, "请输入转让费/服务费 ")) {
                return;
            }
            if (StrUtils.jumpText(mEtZuPeo, "请选择出租人")) {
                return;
            }
            if (StrUtils.jumpEdit(mTvPhone, "请输入手机号")) {
                return;
            }
            // A non-empty phone must also pass isMobile before the region and address checks are
            // reached.
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }
            if (StrUtils.jumpText(mTvAllCity, "请选择地区 ")) {
                return;
            }
            if (StrUtils.jumpEdit(mEtAddress, "请输入或者选择地址 ")) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                // For a new listing pid is null, so the key is left out entirely rather than sent
                // empty.
                if (!TextUtils.isEmpty(pid)) {
                    jsonObject.put("id", pid);
                }
                jsonObject.put("itemId", itemId);
                jsonObject.put("itemName", title);
                jsonObject.put("provinceName", provinceName);
                // The region goes out by name only; all three code fields are fixed at 0.
                jsonObject.put("provinceCode", 0);
                jsonObject.put("cityName", cityName);
                jsonObject.put("cityCode", 0);
                jsonObject.put("areaName", areaName);
                jsonObject.put("areaCode", 0);
                jsonObject.put("address", mEtAddress.getText().toString());
                jsonObject.put("area", mEtCarPinPai.getText().toString());
                jsonObject.put("property", mTvChanQuan.getText().toString());
                jsonObject.put("feature", mTvTeDian.getText().toString());
                jsonObject.put("monitor", mTvJian.getText().toString());
                jsonObject.put("road", mTvGongLu.getText().toString());
                jsonObject.put("electric", mTvDian.getText().toString());
                jsonObject.put("water", mTvShui.getText().toString());
                jsonObject.put("network", mTvKuanDai.getText().toString());
                jsonObject.put("used", mTvXingZhi.getText().toString());
                jsonObject.put("rent", mEtZuJin.getText().toString());
                jsonObject.put("remark", mEtInfo.getText().toString());

                jsonObject.put("leaseMode", mTvZuType.getText().toString());
                jsonObject.put("leaseTerm", mTvZuTime.getText().toString());

                jsonObject.put("payType", mTvZuPayType.getText().toString());
                jsonObject.put("deposit", mTvZuYaJin.getText().toString());
                jsonObject.put("serviceMoney", mTvZuZrfei.getText().toString());
                jsonObject.put("lessor", mEtZuPeo.getText().toString());

                // showState defaults to 1 and lon/lat to 0.0 when neither a geocode result nor
                // edit data has set them.
                jsonObject.put("showState", showState);
                jsonObject.put("lon", longitude);
                jsonObject.put("lat", latitude);
                jsonObject.put("telephone", mTvPhone.getText().toString());
                jsonObject.put("publisher", mTvMsgName.getText().toString());

                JSONArray jsonArrayImgList = new JSONArray();
                // imgList holds one {"url": path} object per grid entry, in grid order; the paths
                // are server file paths from uploadImg or the URLs loaded in edit mode.
                if (imageAddUtil != null && imageAddUtil.getPaths() != null && imageAddUtil.getPaths().size() > 0) {
                    for (int i = 0; i < imageAddUtil.getPaths().size(); i++) {
                        JSONObject ob = new JSONObject();
                        ob.put("url", imageAddUtil.getPaths().get(i));
                        jsonArrayImgList.put(ob);
                    }
                }
                jsonObject.put("imgList", jsonArrayImgList);

                // The image check runs only after the whole object is built, so a form without
                // photos is rejected after all field checks pass.
                if (jsonArrayImgList.length() <= 0) {
                    XToastUtil.showToast(this, "请最少上传一张房屋图片");
                    return;
                }

                // jsonObject is captured by the callback and sent as built here; later edits to
                // the form do not change it.
                DialogUtils.showSureDialog(this, "提示", "是否发布这条信息？\n确认发布信息将会对外公开，\n也可在<我的>里面维护修改！", "确认", "取消", "", (entity, title1) -> {
                    // The request is sent only when the callback's second argument is empty; any
                    // other value leaves the form open with nothing posted.
                    if (TextUtils.isEmpty(title1)) {
                        XHttpUtils.postJson(SerAddKuHouseActivity.this, "https://api.rental-app.example:947/leaseWarehouse/save",
                                jsonObject, DialogUtils.showLoadDialog(this, "提交中..."),
                                new XHttpResultCallBack() {
                                    @Override
                                    public void onSuccess(String json) {
                                        Gson gson = new Gson();
                                        // The body is parsed as a generic ResultData<Object>; only
                                        // the success flag and message are used.
                                        ResultData<Object> data = gson.fromJson(json, new TypeToken<ResultData<Object>>() {
                                        }.getType());
                                        // On success an empty ProjectListEntity is posted on the
                                        // default bus before the screen closes.
                                        if (data != null && data.isSuccess()) {
                                            EventBus.getDefault().post(new ProjectListEntity());
                                            finish();
                                        }
                                        // The server message is shown whenever a response parses,
                                        // after a success as well as after a rejected save.
                                        if (data != null) {
                                            XToastUtil.showToast(SerAddKuHouseActivity.this, data.getMsg());
                                        }
                                    }

                                    // Transport failures of the save call show nothing; the
                                    // loading dialog passed to postJson is the only feedback.
                                    @Override
                                    public void onFailed(int code, String msg) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                    }
                });
            } catch (JSONException e) {
                // A JSON error here abandons the submit with only a stack trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * Passed in by the caller and sent back unchanged as itemId.
     */
    private String itemId;
    private String title;
    /**
     * Non-null and non-empty means edit mode; its actual value is not otherwise used.
     */
    private String edit;
    /**
     * Id of the listing being edited; stays null for a new listing.
     */
    private String pid;

    /**
     * Handler() with no arguments binds to the looper of the thread creating the activity, so the
     * geocode call below runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1000, the value that mRunnable sends, starts a lookup.
            if (EDIT_OK == msg.what) {
                try {
                    // Without a chosen city no lookup is made, so typing an address before picking
                    // a region never moves the marker.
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
     * Sends 1000, which equals EDIT_OK, so each debounced run reaches the geocode branch in
     * handleMessage.
     */
    private Runnable mRunnable = () -> mHandler.sendEmptyMessage(1000);

    private ImageAddUtil imageAddUtil;
    private TextView mTvState;
    private TextView mTvNumber;
    private LinearLayout mLinNumber;
    private TextView mTvBdw;
    private TextView mTvAllCity;
    private LinearLayout mBtAllCity;
    private EditText mEtAddress;
    private EditText mEtCarPinPai;
    private TextView mTvChanQuan;
    private LinearLayout mBtChanQuan;
    private TextView mTvTeDian;
    private LinearLayout mBtTeDian;
    private TextView mTvJian;
    private LinearLayout mBtJian;
    private TextView mTvGongLu;
    private LinearLayout mBtGongLu;
    private TextView mTvDian;
    private LinearLayout mBtDian;
    private TextView mTvShui;
    private LinearLayout mBtShui;
    private TextView mTvKuanDai;
    private LinearLayout mBtKuanDai;
    private TextView mTvXingZhi;
    private LinearLayout mBtXingZhi;
    private EditText mEtZuJin;
    private EditText mEtInfo;
    private TextView mTvMsgName;
    private EditText mTvPhone;
    private XGridViewForScrollView mGridImages;
    private TextView mBtSubmit;

    //出租方式
    private TextView mTvZuType;
    private LinearLayout mBtZuType;
    //出租期限
    private TextView mTvZuTime;
    private LinearLayout mBtZuTime;
    //付款方式
    private TextView mTvZuPayType;
    private LinearLayout mBtZuPayType;
    //押金
    private EditText mTvZuYaJin;
    //转让费
    private EditText mTvZuZrfei;
    //出租人
    private TextView mEtZuPeo;


    /**
     * These three names are set by the region picker, by edit data or by onEvent, and are sent as
     * provinceName, cityName and areaName on submit.
     */
    private String cityName;
    private String areaName;
    private String provinceName;
    /**
     * Must match the number mRunnable sends; changing one without the other silently stops
     * typed-address geocoding.
     */
    private final int EDIT_OK = 1000;
    /**
     * Defaults to 1 and is replaced only by the value loaded in edit mode.
     */
    private int showState = 1;

    private TextureMapView mMapView;
    private GeoCoder mCoder;
    /**
     * Both start at 0.0 and change only through a successful geocode or edit data.
     */
    private double longitude;
    private double latitude;
    /**
     * Created with the activity and recycled in onDestroy, so showMark cannot be used after
     * destruction.
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_marka);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing result Intent is ignored without a message.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Gallery (188) and camera (909) results are handled identically: each picked item
                // that was compressed is uploaded on its own.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        for (LocalMedia localMedia : selectList) {
                            // Items with no compressed file are skipped, so such a pick adds no
                            // image and shows no message.
                            if (localMedia.isCompressed()) {
                                uploadImg(localMedia.getCompressPath());
                            }
                        }
                    }
                    break;
                case 909:
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    if (selectList1 != null) {
                        for (LocalMedia localMedia : selectList1) {
                            if (localMedia.isCompressed()) {
                                uploadImg(localMedia.getCompressPath());
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Each path is uploaded in its own request; an image appears in the grid only after its upload
     * succeeds, and the server's file path, not the local one, is what is stored.
     */
    private void uploadImg(String path) {
        XHttpUtils.uploadFile(SerAddKuHouseActivity.this, "https://api.rental-app.example:947/file/upload/oss", path,
                new XHttpResultCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        Gson gson = new Gson();
                        ResultData<FileEntity> data = gson.fromJson(json, new TypeToken<ResultData<FileEntity>>() {
                        }.getType());
                        // A success response with no data adds nothing and shows nothing, while a
                        // failure response shows the server message.
                        if (data != null && data.isSuccess()) {
                            if (data.getData() != null) {
                                imageAddUtil.addImage(data.getData().getFilePath());
                                imageAddUtil.notifyData();
                            }
                        } else if (data != null) {
                            XToastUtil.showToast(SerAddKuHouseActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A transport failure drops that one image; the user has to pick it again.
                        XToastUtil.showToast(SerAddKuHouseActivity.this, "图片上传失败，请重试");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * The picker is built fresh on each tap from the province, city and district data supplied by
     * StrUtils, with the province wheel cyclic and the other two not.
     */
    private void showPickerView() {
        CityPickerView cp = new CityPickerView.Builder(this)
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
        // The listener is attached right after show(), before any selection can be made.
        cp.show();

        //监听选择点
        cp.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, String district) {
                // City and district go through getDev with "" as the fallback, so with province
                // "A", city "B" and no district the label reads "AB" and areaName is "".
                provinceName = province.getName();
                cityName = StrUtils.getDev(city.getName(), "");
                areaName = StrUtils.getDev(district, "");
                mTvAllCity.setText(province.getName() + StrUtils.getDev(city.getName(), "")
                        + StrUtils.getDev(district, ""));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_ku_cuzhu;
    }

    protected void onResume() {
        super.onResume();
        // activty 恢复时同时恢复地图控件
        mMapView.onResume();
    }

    protected void onPause() {
        super.onPause();
        // activty 暂停时同时暂停地图控件
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // activty 销毁时同时销毁地图控件
        mMapView.onDestroy();
        // The coder is destroyed after the map view, so geocode results no longer reach this
        // activity.
        mCoder.destroy();
        // Clearing queued messages drops a pending debounced lookup, which would otherwise run
        // against a destroyed coder up to 800 ms after the screen closes.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The marker bitmap is recycled last among the map resources, after the map that drew it
        // is destroyed.
        bitmap.recycle();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    /**
     * Clearing the map first removes every overlay, so only the latest location carries a marker,
     * and the map is then centred on it.
     */
    private void showMark(LatLng latLng) {
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        mMapView.getMap().clear();
        mMapView.getMap().addOverlay(option);
        MapStatusUpdate m = MapStatusUpdateFactory.newLatLng(latLng);
        mMapView.getMap().setMapStatus(m);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Nothing happens when the result or its location is null; the toast shows only when a
        // location is present but the search reports an error.
        if (geoCodeResult != null) {
            if (geoCodeResult.getLocation() != null) {
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    //获取地理编码结果
                    latitude = geoCodeResult.getLocation().latitude;
                    longitude = geoCodeResult.getLocation().longitude;
                    showMark(geoCodeResult.getLocation());
                    Log.i("ppp", "onGetGeoCodeResult: " + latitude + "," + longitude);
                } else {
                    XToastUtil.showToast(this, "暂无地址结果，请确认地址是否填写正确");
                }
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * Runs on the main thread for any PoiInfo posted to the default bus while this activity is
     * registered; a null coder or any exception skips the whole update silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(PoiInfo c) {//方法名随意
        if (c != null) {
            try {
                if (mCoder != null) {
                    mCoder.geocode(new GeoCodeOption()
                            .city(c.getCity())
                            .address(c.getAddress()));
                    // Only the city is shown here. provinceName, cityName and areaName are taken
                    // from the chosen location, so the region names sent on submit match it.
                    provinceName = StrUtils.getDev(c.getProvince(), "");
                    cityName = StrUtils.getDev(c.getCity(), "");
                    areaName = StrUtils.getDev(c.getArea(), "");
                    mTvAllCity.setText(c.getCity());
                    // This setText also fires the TextWatcher, so a second geocode follows 800 ms
                    // later. That one uses cityName, now set from c.getCity().
                    mEtAddress.setText(c.getAddress());
                }
            } catch (Exception e) {
            }
        }
    }
}
