/*
 * Holds one warehouse rental listing as a Lombok data object; @Data generates accessors, equals,
 * hashCode and toString over every field, and the all-args constructor takes them in declaration
 * order.
 */
package com.jalvenix.app.entity.houtai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LeaseWarehouse {
    private String address;
    /**
     * area, rent and deposit are plain Strings with no unit or format enforced here.
     */
    private String area;
    private String areaCode;
    private String areaName;
    private String cityCode;
    private String cityName;
    private Date createTime;
    private String deposit;
    private String distance;
    private String electric;
    private String feature;
    private String head;
    /**
     * itemId and providerId are Long and showState and state are Integer, so each is null until
     * set.
     */
    private Long itemId;
    private String itemName;
    private String leaseMode;
    private String leaseTerm;
    private String lessor;
    private String monitor;
    private String network;
    private String number;
    private String payType;
    private String property;
    private Long providerId;
    private String provinceCode;
    private String provinceName;
    private String publisher;
    private String remark;
    private String rent;
    private String road;
    private String serviceMoney;
    private Integer showState;
    private Integer state;
    private String telephone;
    private Date updateTime;
    private String used;
    private String userName;
    private String water;


}
