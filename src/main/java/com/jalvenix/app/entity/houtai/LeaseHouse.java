/*
 * Holds one house rental listing as a Serializable Lombok data object; @Data generates accessors,
 * equals, hashCode and toString for every field, and the constructors offer either empty creation
 * or one positional call covering all fields in declaration order.
 */
package com.jalvenix.app.entity.houtai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LeaseHouse implements Serializable {
    private String address;
    private String airCon;
    private String areaCode;
    private String areaName;
    private String balcony;
    private String bouncers;
    private String buildArea;
    private String buildTime;
    private String carPark;
    private String cityCode;
    private String cityName;
    /**
     * createTime is a String while updateTime is a Date, so the two need different handling when
     * compared or sorted.
     */
    private String createTime;
    private String decoration;
    private String deposit;
    private String distance;
    private String doubleBedNum;
    private String elevators;
    /**
     * floor and floors are adjacent, so swapping them in the all-args constructor compiles
     * without error.
     */
    private String floor;
    private String floors;
    private String foodMarketRange;
    private String furniture;
    private String head;
    private String heating;
    private String hospitalRange;
    private String houseNum;
    private String intoTime;
    private String itemId;
    private String itemName;
    private String kindergartenRange;
    private String kitchen;
    private String leaseMode;
    private String leaseTerm;
    private String lessor;
    private String manageFee;
    private String middleSchoolRange;
    private String number;
    private String parlourNum;
    private String payType;
    private String primarySchoolRange;
    /**
     * providerId is the only Long identifier here; itemId stays a String.
     */
    private Long providerId;
    private String provinceCode;
    private String provinceName;
    private String publisher;
    private String rent;
    private String roomDirection;
    private String roomNum;
    private String serviceMoney;
    /**
     * showState and state are Integer, so they read as null until set, and the generated equals
     * treats null and any value as different.
     */
    private Integer showState;
    private String singleBedNum;
    private Integer state;
    private String subwayRange;
    private String telephone;
    private String toiletNum;
    private String transitRange;
    private Date updateTime;
    private String used;
    private String userName;
    private String villageName;
}
