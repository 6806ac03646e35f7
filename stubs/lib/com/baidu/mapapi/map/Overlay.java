// Stand-in for Baidu map SDK's Overlay: something added to the map.
package com.baidu.mapapi.map;

public class Overlay {
    Overlay() {
    }
}
