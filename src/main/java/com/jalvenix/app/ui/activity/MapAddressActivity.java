/*
 * Shows one marker on a Baidu map at a latitude and longitude passed in the launching intent, and
 * centres the view on it. getData reads the coordinates and calls initMap, which binds the map
 * view and passes the point to showMark. The lifecycle overrides forward resume, pause and destroy
 * to the map view so it follows the activity.
 */
package com.jalvenix.app.ui.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;

/**
 * 地址地图定位
 */

public class MapAddressActivity extends BaseActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LatLng mCenter;
    private double lonString,latString;
    private GeoCoder mGeoCoder = null;

    @Override
    public void initViews() {

    }

    @Override
    public void getData() {
        // A missing extra falls back to 0, so without both extras the marker is placed at latitude
        // 0, longitude 0.
        lonString = getIntent().getDoubleExtra("lon", 0);
        latString = getIntent().getDoubleExtra("lat", 0);
        initMap();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_map_address;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // mMapView stays null until initMap has found it, so these guards skip forwarding if that
        // has not happened or the layout lacks the view.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mGeoCoder!=null){
            mGeoCoder.destroy();
        }
        if(mMapView!=null){
            mMapView.onDestroy();
        }
    }

    private void initMap() {
        mMapView = findViewById(R.id.mapview);
        if (mMapView == null) {
            return;
        }
        mBaiduMap = mMapView.getMap();
        if (mBaiduMap == null) {
            return;
        }
        mMapView.showZoomControls(false);
        // LatLng takes latitude before longitude, the reverse of the order the extras are read.
        mCenter = new LatLng(latString, lonString);
        showMark(mCenter);
    }

    private void showMark(final LatLng point) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);
        MarkerOptions options = new MarkerOptions().position(point).icon(bitmapDescriptor);
        // Clearing first removes earlier overlays, so repeated calls leave just one marker.
        mMapView.getMap().clear();
        mMapView.getMap().addOverlay(options);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }
}
