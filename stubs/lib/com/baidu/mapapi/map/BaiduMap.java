// Stand-in for Baidu map SDK's BaiduMap: keeps the centre and the click listener; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    private final UiSettings uiSettings = new UiSettings();
    private LatLng center = new LatLng(0, 0);
    private OnMapClickListener clickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        return new Overlay();
    }

    public void clear() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** With no map drawn, a tap reports the centre. */
    void tap() {
        if (clickListener != null) {
            clickListener.onMapClick(center);
        }
    }
}
