/*
 * Puts one marker on a BaiduMap that is already set up, at the given coordinates, with a drawable
 * resource as its icon.
 */
package com.jalvenix.app.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

//只能应对在初始化地图之后的使用
public class MapUtils
{
    public  static void addmark(double latitude, double longitude, int mark, BaiduMap baiduMap)
    {
        // Latitude comes first; mark is the resource id that fromResource turns into the icon.
        LatLng latLng = new LatLng(latitude,longitude);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(mark);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay( option);
    }
}
