package com.jalvenix.app.entity.houtai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;
import java.util.Map;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServiceInfo {
    private String address;
    /**
     * age is an Integer while workYears is a String, so only age compares numerically. Unboxing a
     * null age throws.
     */
    private Integer age;
    private String areaCode;
    private String areaName;
    private String certificate;
    private String certificateNo;
    private String certificateType;
    private String cityCode;
    private String cityName;
    private List<Map<String, Object>> commentList;
    private String content;
    private Date createTime;
    private String distance;
    private Integer gender;
    private String head;
    private String introduction;
    private Long itemId;
    private String itemName;
    private String number;
    private String otherImgs;
    private Long providerId;
    private String provinceCode;
    private String provinceName;
    private Integer showState;
    private Integer state;
    private String telephone;
    private Date updateTime;
    private String userName;
    private String workYears;
}
