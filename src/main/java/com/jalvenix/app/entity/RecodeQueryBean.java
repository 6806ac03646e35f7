package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A paid vehicle-report query; idCode is the VIN.
 */
@Getter
public class RecodeQueryBean {
    private String createTime;
    private String payMoney;
    private String type;
    private String idCode;
    private String ggxh;
    private String orderSn;
}
