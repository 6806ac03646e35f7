/*
 * Holds one driver recruitment listing as a plain data object; Lombok's @Data supplies getters,
 * setters, equals, hashCode and toString over every field, and instances are built empty and
 * filled by setters or made in one positional call in field order.
 */
package com.jalvenix.app.entity.houtai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DriverRecruit {
    private String itemId;
    private String address;
    private String age;
    private String areaCode;
    private String areaName;
    private String cityCode;
    private String cityName;
    private String contactPhone;
    private String contacts;
    /**
     * createTime is a String while updateTime is a Date, so the two need different handling when
     * compared.
     */
    private String createTime;
    private String deposit;
    private String distance;
    private String driveingNo;
    private String driveringYears;
    private String education;
    private String interviewAddress;
    private String itemName;
    private String jobDesc;
    private String monthMoney;
    private String number;
    private Integer peoples;
    private String provinceCode;
    private String provinceName;
    private String sex;
    private Integer showState;
    private String socialSecurity;
    private Integer state;
    private String telephone;
    private Date updateTime;
    private Long userId;
}
