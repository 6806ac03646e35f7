// Stand-in for Baidu map SDK's PoiInfo: a named place with its address, city and point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
