package com.pay.pay;

import lombok.Data;

/**
 * The WeChat Pay parameters of an order, copied from the server's PayParamsEntity.
 */
@Data
public class WeXinEntity {
    private String appid;
    private String partnerid;
    private String noncestr;
    private String packageValue;
    private String prepayid;
    private String sign;
    private String timestamp;
}
