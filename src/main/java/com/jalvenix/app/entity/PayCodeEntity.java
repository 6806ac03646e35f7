package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A payment; payStatus 4 is a refund.
 */
@Getter
public class PayCodeEntity {
    private String payMoney;
    private int payStatus;
    private String payType;
    private String payTime;
    private String type;
    private String refundTime;
}
