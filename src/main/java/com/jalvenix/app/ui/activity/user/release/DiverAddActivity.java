/*
 * Drives a form for publishing or editing a recruitment post for driving, car sales or car repair
 * work, and posts it as JSON to the driverRecruit save endpoint. initViews reads the intent extras
 * and wires the views. getData adds a debounced address watcher and then fills the form from an
 * optional info entity. onClick validates the fields in a fixed order before building the request
 * map. Typed addresses, the city picker and PoiInfo events all update the shared region names and
 * coordinates that the save map reads; the map view, geocoder, handler, marker bitmap and EventBus
 * registration are released in onDestroy.
 */
package com.jalvenix.app.ui.activity.user.release;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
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
import com.jalvenix.app.entity.DriverBaseBean;
import com.jalvenix.app.entity.HouseListInfoEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.MapChoiceActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.EditTextLengthFilter;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.app.widget.BaseStringDialog;
import com.jalvenix.app.widget.citychoice.CityPickerView;
import com.jalvenix.app.widget.citychoice.bean.CityBean;
import com.jalvenix.app.widget.citychoice.bean.ProvinceBean;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 类描述：驾驶员发布
 */
public class DiverAddActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    private LinearLayout mBtSale;
    private LinearLayout mBtXue;
    private LinearLayout mBtJia;
    private LinearLayout mBtAge;
    private LinearLayout mBtSex;
    private LinearLayout mBtDaiYu;
    private LinearLayout mBtShebao;
    private LinearLayout mBtYaJin;
    private TextView mTvNum, mEtName;
    private TextView mTvJiangyan, mTvJyTitle;
    private TextView mTvTime;
    private TextView mTvJiaShiZheng;
    private TextView mTvAge;
    private TextView mTvSex;
    private EditText mEtCode, mTvCall;
    private TextView mTvYaJin;
    private TextView mTvShe;
    private TextView mTvDaiYu;
    private EditText mTvZpName;
    private TextView mTvRelease;
    private TextView mBtLogin;
    private EditText mTvMsArea, mEtRemark;
    private TextView mTvAllCity;
    private LinearLayout mBtAllCity;
    /**
     * from picks the experience label and its check message: "1" is driving, "2" is car sales, "3"
     * is car repair. Any other value leaves the label as laid out and skips that check. id and
     * type are shown in the form and sent as itemId and itemName.
     */
    private String title, from, type;
    private String id, provinceName, cityName, areaName;
    /**
     * Sent unchanged as showState. It stays 1 unless loaded edit data replaces it, since nothing
     * else in this class assigns it.
     */
    private int showState = 1;
    /**
     * Message code the debounce runnable sends to mHandler to ask for a geocode of the typed
     * interview address.
     */
    private final int EDIT_OK = 1000;
    /**
     * Created in initMap with this activity as its result listener, used by mHandler and onEvent,
     * and destroyed in onDestroy.
     */
    private GeoCoder mCoder;
    //定位坐标
    private double longitude, latitude;
    /**
     * When non-empty it is sent as the id key of the save request; when null or empty that key is
     * left out of the map.
     */
    private String pId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_release;
    }

    @Override
    public void initViews() {
        // Any of these extras may be null. from and pId are checked before use, while title goes
        // straight into setTitle and later into the edit-mode title.
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        pId = getIntent().getStringExtra("pId");
        setTitle(title);
        mTvNum = findViewById(R.id.tv_num);
        mEtName = findViewById(R.id.et_name);
        mTvJyTitle = findViewById(R.id.tv_jy_title);
        mTvJiangyan = findViewById(R.id.tv_jiangyan);
        mBtSale = findViewById(R.id.bt_sale);
        mTvTime = findViewById(R.id.tv_time);
        mBtXue = findViewById(R.id.bt_xue);
        mTvJiaShiZheng = findViewById(R.id.tv_jia_shi_zheng);
        mBtJia = findViewById(R.id.bt_jia);
        mTvAge = findViewById(R.id.tv_age);
        mBtAge = findViewById(R.id.bt_age);
        mTvSex = findViewById(R.id.tv_sex);
        mBtSex = findViewById(R.id.bt_sex);
        mEtCode = findViewById(R.id.et_code);

        mTvYaJin = findViewById(R.id.tv_ya_jin);
        mBtYaJin = findViewById(R.id.bt_ya_jin);

        mTvShe = findViewById(R.id.tv_she);
        mBtShebao = findViewById(R.id.bt_shebao);

        mTvDaiYu = findViewById(R.id.tv_dai_yu);
        mBtDaiYu = findViewById(R.id.bt_dai_yu);


        mEtRemark = findViewById(R.id.et_remark);
        mTvRelease = findViewById(R.id.tv_release);

        mTvZpName = findViewById(R.id.tv_zp_name);
        mTvCall = findViewById(R.id.tv_call);
        mTvMsArea = findViewById(R.id.tv_ms_area);

        mBtLogin = findViewById(R.id.bt_login);

        if (!TextUtils.isEmpty(from)) {
            if (from.equals("1")) {
                mTvJyTitle.setText("驾驶经验　　");
            } else if (from.equals("2")) {
                mTvJyTitle.setText("汽车销售经验");
            } else if (from.equals("3")) {
                mTvJyTitle.setText("汽车维修经验");
            }
        }

        // The item id and type from the intent are only displayed here; the save map reads the id
        // and type fields, not these views.
        mTvNum.setText(id);
        mEtName.setText(type);
        // Prefills the contact phone from the stored user, and mTvRelease receives the ID number.
        // Loaded edit data later overwrites the phone.
        UserInfoEntity info = UserInfoUtils.getUserInfo(this);
        if (info != null) {
            mTvRelease.setText(info.getData().getIdNo());
            mTvCall.setText(info.getData().getTelephone());
        }

        mBtSale.setOnClickListener(this);
        mBtXue.setOnClickListener(this);
        mBtJia.setOnClickListener(this);
        mBtAge.setOnClickListener(this);
        mBtSex.setOnClickListener(this);
        mBtShebao.setOnClickListener(this);
        mBtDaiYu.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtYaJin.setOnClickListener(this);

        mTvAllCity = findViewById(R.id.tv_all_city);
        mBtAllCity = findViewById(R.id.bt_all_city);
        mBtAllCity.setOnClickListener(this);

        // initMap configures mMapView, so the view has to be bound first.
        mMapView = findViewById(R.id.mapView);
        initMap();

        // Registered so onEvent receives PoiInfo events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Replaces any filters already on the remark field with the app's EditTextLengthFilter set
        // to 200.
        mEtRemark.setFilters(new InputFilter[]{new EditTextLengthFilter(200, this)});
    }

    private TextureMapView mMapView;

    private void initMap() {
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(this);
        //不显示缩放控件
        mMapView.showZoomControls(false);
        // With all gestures off the map is only a preview. A tap anywhere opens MapChoiceActivity
        // instead of moving the map, and onEvent handles any PoiInfo posted on the EventBus.
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                IntentUtil.redirectToNextActivity(DiverAddActivity.this, MapChoiceActivity.class);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    @Override
    public void getData() {
        // Debounces address typing. Each change that leaves text removes any pending mRunnable and
        // reposts it 800 ms out, so only the last keystroke in a burst triggers a geocode.
        // Example: three characters typed 300 ms apart fire once, 800 ms after the third, which is
        // 1400 ms after the first.
        mTvMsArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field schedules nothing, and it does not cancel a runnable already
                // pending from earlier text.
                if (charSequence.length() > 0) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Runs after the watcher is attached. Setting the loaded interview address therefore also
        // schedules a geocode 800 ms later when cityName is non-empty, and that geocode may
        // replace the saved coordinates and marker.
        showEditData();
    }

    private void showEditData() {
        // The info extra switches the form to edit mode. Without it the form keeps only the intent
        // and user prefills.
        HouseListInfoEntity entity = (HouseListInfoEntity) getIntent().getSerializableExtra("info");
        if (entity != null) {
            setTitle("修改" + title + "招聘");

            mTvNum.setText(entity.getBasicData().getNumber());
            mTvJiangyan.setText(entity.getBasicData().getDriveringYears());
            mTvJiaShiZheng.setText(entity.getBasicData().getDriveingNo());
            mTvAge.setText(entity.getBasicData().getAge());
            mTvSex.setText(entity.getBasicData().getSex());
            mEtCode.setText(entity.getBasicData().getPeoples());
            mTvYaJin.setText(entity.getBasicData().getDeposit());
            mTvShe.setText(entity.getBasicData().getSocialSecurity());
            mEtRemark.setText(entity.getBasicData().getJobDesc());
            mTvDaiYu.setText(entity.getBasicData().getMonthMoney());
            mTvZpName.setText(entity.getBasicData().getContacts());
            mTvCall.setText(entity.getBasicData().getContactPhone());
            // Edit mode carries over the stored showState and coordinates, so a resave keeps the
            // old location unless a later geocode replaces it.
            showState = entity.getBasicData().getShowState();
            mTvTime.setText(entity.getBasicData().getEducation());
            longitude = entity.getBasicData().getLon();
            latitude = entity.getBasicData().getLat();
            provinceName = entity.getBasicData().getProvinceName();
            cityName = entity.getBasicData().getCityName();
            areaName = entity.getBasicData().getAreaName();
            mTvMsArea.setText(entity.getBasicData().getInterviewAddress());

            mTvAllCity.setText(provinceName + cityName + areaName);
            // A marker is drawn only when both stored values are positive. For example, lat 0 with
            // lon 116 shows no marker.
            if (entity.getBasicData().getLat() > 0 && entity.getBasicData().getLon() > 0) {
                showMark(new LatLng(entity.getBasicData().getLat(), entity.getBasicData().getLon()));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard before any dialog opens, whichever view was clicked.
        XAppUtil.closeSoftInput(this);
        if (view.getId() == R.id.bt_all_city) {
            showPickerView();
        } else if (view.getId() == R.id.bt_sale) {
            // Driver posts use the driverAge option set. Every other from value uses workYears,
            // with 不限 as an extra argument to FactoryUtils.
            if ("1".equals(from)) {
                FactoryUtils.showDataDialog(this, "driverAge",
                        new BaseStringDialog.OnItemClickListener() {
                            @Override
                            public void onClick(String str, Object o) {
                                mTvJiangyan.setText(str);
                            }
                        });
            } else {
                FactoryUtils.showDataDialog(this, "workYears", "不限",
                        new BaseStringDialog.OnItemClickListener() {
                            @Override
                            public void onClick(String str, Object o) {
                                mTvJiangyan.setText(str);
                            }
                        });
            }

        } else if (view.getId() == R.id.bt_xue) {
            FactoryUtils.showDataDialog(this, "recruitEducation",
                    new BaseStringDialog.OnItemClickListener() {
                        @Override
                        public void onClick(String str, Object o) {
                            mTvTime.setText(str);
                        }
                    });
        } else if (view.getId() == R.id.bt_jia) {
            FactoryUtils.showDataDialog(this, "driveingNo",
                    new BaseStringDialog.OnItemClickListener() {
                        @Override
                        public void onClick(String str, Object o) {
                            mTvJiaShiZheng.setText(str);
                        }
                    });
        } else if (view.getId() == R.id.bt_age) {
            // The age, sex, social security and deposit dialogs take local lists from StrUtils.
            // The chosen value is read back through getWork when the dialog reports success, and
            // the effectively final local lets the anonymous listener reach the dialog.
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getAgeList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvAge.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (view.getId() == R.id.bt_sex) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getSexList1());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvSex.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (view.getId() == R.id.bt_shebao) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getSheBaoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvShe.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (view.getId() == R.id.bt_dai_yu) {
            FactoryUtils.showDataDialog(this, "monthMoney",
                    new BaseStringDialog.OnItemClickListener() {
                        @Override
                        public void onClick(String str, Object o) {
                            mTvDaiYu.setText(str);
                        }
                    });
        } else if (view.getId() == R.id.bt_ya_jin) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYaJIngList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvYaJin.setText(baseStringDialog.getWork());
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (view.getId() == R.id.bt_login) {
            // Checks run in screen order and stop at the first one that returns true, using the
            // message passed to it, so later fields wait until earlier ones pass. Sex and remark
            // are never required, and a from value outside 1 to 3 skips the experience check.
            if ("1".equals(from)) {
                if (StrUtils.jumpText(mTvJiangyan, "请选择驾驶经验")) return;
            } else if ("2".equals(from)) {
                if (StrUtils.jumpText(mTvJiangyan, "请选择汽车销售经验")) return;
            } else if ("3".equals(from)) {
                if (StrUtils.jumpText(mTvJiangyan, "请选择汽车维修经验")) return;
            }
            if (StrUtils.jumpText(mTvTime, "请选择学历")) return;
            if (StrUtils.jumpText(mTvJiaShiZheng, "请选择驾驶证要求")) return;
            if (StrUtils.jumpText(mTvAge, "请选择年龄要求")) return;
            if (StrUtils.jumpEdit(mEtCode, "请输入招聘人数")) return;
            if (StrUtils.jumpText(mTvYaJin, "请选择是否缴纳押金")) return;
            if (StrUtils.jumpText(mTvShe, "请选择是否购买社保")) return;
            if (StrUtils.jumpText(mTvDaiYu, "请选择工资待遇")) return;
            if (StrUtils.jumpEdit(mTvZpName, "请输入招聘人")) return;
            if (StrUtils.jumpEdit(mTvCall, "请输入手机号")) return;
            // Besides being non-empty, the phone must pass StrUtils.isMobile; otherwise a toast is
            // shown and nothing is sent.
            if (!StrUtils.isMobile(mTvCall.getText().toString())) {
                XToastUtil.showToast(DiverAddActivity.this, "请输入正确的手机号");
                return;
            }
            if (StrUtils.jumpText(mTvAllCity, "请选择地区")) return;
            if (StrUtils.jumpEdit(mTvMsArea, "请输入或者选择地址")) return;

            // The map is filled before the confirmation dialog opens, so the dialog callback sends
            // the string values as they were when submit was tapped.
            Map<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(pId)) {
                map.put("id", pId);
            }
            map.put("itemId", id);
            map.put("itemName", type);
            map.put("driveringYears", mTvJiangyan.getText().toString());
            map.put("driveingNo", mTvJiaShiZheng.getText().toString());
            map.put("age", mTvAge.getText().toString());
            map.put("sex", mTvSex.getText().toString());
            map.put("peoples", mEtCode.getText().toString());
            map.put("deposit", mTvYaJin.getText().toString());
            map.put("socialSecurity", mTvShe.getText().toString());
            map.put("jobDesc", mEtRemark.getText().toString());
            map.put("monthMoney", mTvDaiYu.getText().toString());
            map.put("contacts", mTvZpName.getText().toString());
            map.put("contactPhone", mTvCall.getText().toString());
            map.put("interviewAddress", mTvMsArea.getText().toString());
            map.put("showState", showState);
            map.put("education", mTvTime.getText().toString());
            // Coordinates come from the last geocode or the loaded entity, not from the address
            // text at this moment. Province, city and area codes are always 0, so only the names
            // identify the region.
            map.put("lon", longitude);
            map.put("lat", latitude);
            map.put("provinceName", provinceName);
            map.put("provinceCode", 0);
            map.put("cityName", cityName);
            map.put("cityCode", 0);
            map.put("areaName", areaName);
            map.put("areaCode", 0);

            // The request is sent only when the dialog callback reports an empty code. The loading
            // dialog returned by showLoadDialog is passed to postJson together with the map.
            DialogUtils.showSureDialog(this, "提示", "是否发布这条信息？\n确认发布信息将会对外公开，\n也可在<我的>里面维护修改！", "确认", "取消", "", new DialogUtils.OnClickDialog() {
                @Override
                public void onCall(String title, String code) {
                    if (TextUtils.isEmpty(code)) {
                        XHttpUtils.postJson(DiverAddActivity.this, "https://api.recruit.example:947/driverRecruit/save", map,
                                DialogUtils.showLoadDialog(DiverAddActivity.this, ""),
                                new XHttpResultCallBack() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // A successful save posts an empty DriverBaseBean to
                                        // EventBus subscribers and closes the form. The server
                                        // message is toasted for success and failure alike, but a
                                        // null parse result shows nothing.
                                        ResultData data = new Gson().fromJson(result, new TypeToken<ResultData>() {
                                        }.getType());
                                        if (data != null) {
                                            if (data.isSuccess()) {
                                                EventBus.getDefault().post(new DriverBaseBean());
                                                finish();
                                            }
                                            XToastUtil.showToast(DiverAddActivity.this, data.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailed(int errCode, String errMsg) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                    }
                }
            });
        }
    }

    private void showPickerView() {// 弹出选择器

        // Province, city and district data come from StrUtils helpers. Only the province column
        // wraps around, and seven rows are visible at once.
        CityPickerView cityPickerView = new CityPickerView.Builder(this)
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
        cityPickerView.show();
        //监听选择点击事件及返回结果
        cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, String district) {
                //返回结果
                provinceName = province.getName();
                // The province name is stored as given. City and district go through
                // StrUtils.getDev with an empty second argument before being stored and joined
                // into the label.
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
        // Each lifecycle callback forwards to the matching TextureMapView call so the map view
        // tracks the activity.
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
        // After the map view, the geocoder is destroyed. mHandler then drops every pending
        // debounce runnable and message and is nulled, the shared marker bitmap is recycled, and
        // the EventBus subscription is removed.
        mCoder.destroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        bitmap.recycle();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One descriptor serves every marker showMark draws. It is created with the activity and
     * recycled in onDestroy.
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or a missing location returns without a message. Only a result that has a
        // location but an error code gets the toast.
        if (result == null || result.getLocation() == null) {
            return;
        }
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The coordinates are stored before the range check, so a non-positive result still
            // overwrites the latitude and longitude that save sends, yet draws no marker. Example:
            // a result of 0, 113 stores both values, shows the toast and leaves the previous
            // marker in place.
            latitude = result.getLocation().latitude;
            longitude = result.getLocation().longitude;
            if (latitude <= 0 || longitude <= 0) {
                XToastUtil.showToast(DiverAddActivity.this, "暂无地址结果，请确认地址是否填写正确");
                return;
            }
            showMark(result.getLocation());
            Log.i("ppp", "onGetGeoCodeResult: " + latitude + "," + longitude);
        } else {
            XToastUtil.showToast(DiverAddActivity.this, "暂无地址结果，请确认地址是否填写正确");
        }

    }

    /**
     * Clearing the map first keeps at most one marker on it; the map is then centred on the point.
     */
    private void showMark(LatLng latLng) {
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mMapView.getMap().clear();
        mMapView.getMap().addOverlay(option);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * 搜索地址的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiInfo info) {
        if (info != null) {
            // Geocodes the chosen place right away using its own city. Setting mTvMsArea below
            // also fires the watcher, so a second geocode with the same city and address follows
            // 800 ms later.
            mCoder.geocode(new GeoCodeOption().city(info.getCity()).address(info.getAddress()));
            // The label is set to the city. provinceName, cityName and areaName are taken from the
            // chosen place, and those names are what save sends.
            provinceName = info.getProvince();
            cityName = info.getCity();
            areaName = info.getArea();
            mTvAllCity.setText(info.getCity());
            mTvMsArea.setText(info.getAddress());
        }
    }

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it binds to
     * the thread that creates the activity and handles EDIT_OK there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                // Geocoding needs a city. cityName is set by the picker, by loaded edit data or by
                // onEvent, so typing an address before any of those sends no request.
                if (mCoder != null && !TextUtils.isEmpty(cityName)) {
                    mCoder.geocode(new GeoCodeOption().city(cityName).address(mTvMsArea.getText().toString()));
                }
            }
        }
    };

    /**
     * Posted and removed by the watcher. It only forwards EDIT_OK so the geocode runs in
     * handleMessage, and it reads mHandler at run time.
     */
    private Runnable mRunnable = () -> mHandler.sendEmptyMessage(EDIT_OK);
}
