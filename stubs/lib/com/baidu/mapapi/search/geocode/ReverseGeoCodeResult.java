// Stand-in for Baidu map SDK's ReverseGeoCodeResult: the address found for a point (the app asks for none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
