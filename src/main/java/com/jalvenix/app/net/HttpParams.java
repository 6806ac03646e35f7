package com.jalvenix.app.net;

import java.util.HashMap;

/**
 * 通信参数实体
 */
public class HttpParams extends HashMap<String, String> {


}
