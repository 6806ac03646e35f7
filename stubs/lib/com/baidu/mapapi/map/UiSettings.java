// Stand-in for Baidu map SDK's UiSettings: the plain map view has no gestures to switch.
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
