/*
 * Lets the user pick a place from a location fix or a typed address and returns it to whoever
 * listens on EventBus. The province, city and district start from the cached values and are
 * replaced by each fix that names a city. A fix also sets located and moves the marker. Tapping
 * the location line returns the fix. The confirm button geocodes the typed address inside the
 * current city and returns the geocoder's point. Both paths end in choose, which posts one PoiInfo
 * and closes the screen.
 */
package com.jalvenix.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XToastUtil;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.utils.LocationService;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图选点：选当前定位的位置，或在定位城市里输入地址；选中的地点以 PoiInfo 发到 EventBus 后关闭。
 */
public class MapChoiceActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    private MapView mMapView;
    private TextView mTvLocation;
    private EditText mEtAddress;
    private GeoCoder mCoder;
    // The place starts as the one cached from the last fix; a new fix replaces it.
    private String province, city, district;
    /**
     * Null until the first fix that names a city arrives; the location line cannot return a place
     * before then.
     */
    private LatLng located;
    /**
     * Kept so onDestroy can remove it from the app-wide location service; it stays null when that
     * service is absent.
     */
    private BDAbstractLocationListener mListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_choice;
    }

    @Override
    public void initViews() {
        mMapView = findViewById(R.id.mapview);
        mMapView.showZoomControls(false);
        mTvLocation = findViewById(R.id.tv_location);
        mEtAddress = findViewById(R.id.et_address);
        mTvLocation.setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
        // The geocoder answers asynchronously through onGetGeoCodeResult and is destroyed in
        // onDestroy.
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(this);
        province = SharedCacheUtils.get(this, "SHENG", "");
        city = SharedCacheUtils.get(this, "CITY", "");
        district = SharedCacheUtils.get(this, "AREA", "");
        // Before any fix, the line shows the cached city alone, or its layout text when nothing is
        // cached.
        if (!TextUtils.isEmpty(city)) {
            mTvLocation.setText(city);
        }
    }

    @Override
    public void getData() {
        // BaseActivity starts the shared location service right after this.
        LocationService locationService = BaseApp.instance().locationService;
        if (locationService != null) {
            mListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Fixes without a city are ignored, and a fix that arrives while the screen is
                    // finishing is dropped.
                    if (location != null && !TextUtils.isEmpty(location.getCity()) && !isFinishing()) {
                        province = location.getProvince();
                        city = location.getCity();
                        district = location.getDistrict();
                        located = new LatLng(location.getLatitude(), location.getLongitude());
                        // A null district adds nothing: a fix with city "A" and no district shows
                        // "当前位置：A".
                        mTvLocation.setText("当前位置：" + city + (district == null ? "" : district));
                        showMark(located);
                    }
                }
            };
            locationService.registerListener(mListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_location) {
            if (located == null) {
                XToastUtil.showToast(this, "正在定位，请稍候");
            } else {
                // The returned name is the district when the fix has one and the city otherwise.
                choose(district == null ? city : district, located);
            }
        } else if (v.getId() == R.id.bt_sure) {
            // Only the city name is needed to geocode, so a cached city allows a typed address
            // before any fix arrives.
            if (TextUtils.isEmpty(city)) {
                XToastUtil.showToast(this, "正在定位，请稍候");
            } else if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
                XToastUtil.showToast(this, "请输入详细地址");
            } else {
                // No place is returned here; the answer comes back in onGetGeoCodeResult.
                mCoder.geocode(new GeoCodeOption().city(city).address(mEtAddress.getText().toString()));
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code keeps the screen open so the address can be corrected.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            XToastUtil.showToast(this, "暂无地址结果，请确认地址是否填写正确");
            return;
        }
        // The typed text becomes the name, while province, city and district stay the ones cached
        // or located, not the geocoder's.
        choose(mEtAddress.getText().toString(), result.getLocation());
    }

    /**
     * Only forward geocoding is requested, so this stays empty.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    /**
     * The name and address both carry the same string. Finishing right after posting means each
     * opening of the screen returns at most one place.
     */
    private void choose(String address, LatLng point) {
        PoiInfo info = new PoiInfo();
        info.name = address;
        info.address = address;
        info.province = province;
        info.city = city;
        info.area = district;
        info.location = point;
        EventBus.getDefault().post(info);
        finish();
    }

    private void showMark(LatLng point) {
        // Clearing first keeps only the marker of the latest fix on the map.
        mMapView.getMap().clear();
        mMapView.getMap().addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka)));
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map view follows this screen's lifecycle.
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
        LocationService locationService = BaseApp.instance().locationService;
        // Without this, the app-wide service would keep calling the listener of a closed screen.
        if (locationService != null && mListener != null) {
            locationService.unregisterListener(mListener);
        }
        mCoder.destroy();
        mMapView.onDestroy();
    }
}
