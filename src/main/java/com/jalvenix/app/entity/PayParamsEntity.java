package com.jalvenix.app.entity;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * A created order with what the WeChat Pay or Alipay client needs to pay it.
 */
@Getter
public class PayParamsEntity {
    private String outTradeNo;
    private String appid;
    private String partnerid;
    private String noncestr;
    @SerializedName("package")
    private String packageX;
    private String prepayid;
    private String sign;
    private String timestamp;
    private String alipayCotent;
}
