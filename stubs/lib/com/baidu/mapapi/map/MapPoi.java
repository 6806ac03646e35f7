// Stand-in for Baidu map SDK's MapPoi: a point of interest tapped on the map (the plain map view has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
