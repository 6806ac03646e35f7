package com.jalvenix.app.entity.houtai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * The all-args constructor follows declaration order, so inserting or reordering fields changes
 * its argument positions.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LeaseHouse {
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
    private Date createTime;
    private String decoration;
    private String deposit;
    private String distance;
    private Integer doubleBedNum;
    private String elevators;
    /**
     * floor and floors are adjacent Integers, so swapping them in the all-args constructor
     * compiles without error. Both are null when unset.
     */
    private Integer floor;
    private Integer floors;
    private Integer foodMarketRange;
    private String furniture;
    private String head;
    private String heating;
    private Integer hospitalRange;
    private Integer houseNum;
    private String intoTime;
    private Long itemId;
    private String itemName;
    private Integer kindergartenRange;
    private String kitchen;
    private String leaseMode;
    private String leaseTerm;
    private String lessor;
    private String manageFee;
    private Integer middleSchoolRange;
    private String number;
    /**
     * This is a String, unlike Integer counts such as doubleBedNum. Sorting or comparing it is
     * textual, so "10" sorts before "9".
     */
    private String parlourNum;
    private String payType;
    private Integer primarySchoolRange;
    private Long providerId;
    private String provinceCode;
    private String provinceName;
    private String publisher;
    private String rent;
    private String roomDirection;
    private String roomNum;
    private String serviceMoney;
    private Integer showState;
    private Integer singleBedNum;
    private Integer state;
    private Integer subwayRange;
    private String telephone;
    private String toiletNum;
    private Integer transitRange;
    private Date updateTime;
    private String used;
    private String userName;
    private String villageName;
}
