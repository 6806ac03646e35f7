// Stand-in for Baidu map SDK's BitmapDescriptor: a marker icon (nothing is drawn, so no bitmap is loaded).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
