// Stand-in for Baidu map SDK's BaiduMapSDKException: the SDK refused to start.
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
