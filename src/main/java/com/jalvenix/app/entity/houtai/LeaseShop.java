/*
 * Holds one shop rental listing as a Lombok data object with generated accessors, equals,
 * hashCode, toString and both constructors; unlike LeaseHouse it is not Serializable.
 */
package com.jalvenix.app.entity.houtai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LeaseShop {
	private String address;
	private String airCon;
	private String areaCode;
	private String areaName;
	private String bouncers;
	private String buildName;
	private String buildTime;
	private String carPark;
	private String cityCode;
	private String cityName;
	private Date createTime;
	private String decoration;
	private String deposit;
	private String distance;
	private String elevators;
	/**
	 * Unlike LeaseHouse, floor, floors, houseNum, subwayRange and transitRange are Integer here,
	 * so they are null when unset and unboxing them to int would throw.
	 */
	private Integer floor;
	private Integer floors;
	private String furniture;
	private String head;
	private String heating;
	private Integer houseNum;
	private String intoTime;
	/**
	 * itemId and providerId are Long, while createTime and updateTime are both Date.
	 */
	private Long itemId;
	private String itemName;
	private String leaseMode;
	private String leaseTerm;
	private String lessor;
	private String manageFee;
	private String monitor;
	private String number;
	private String payType;
	private Long providerId;
	private String provinceCode;
	private String provinceName;
	private String publisher;
	private String rent;
	private String roomArea;
	private String roomDirection;
	private String serviceMoney;
	private Integer showState;
	private Integer state;
	private Integer subwayRange;
	private String telephone;
	private String toiletNum;
	private String totalArea;
	private Integer transitRange;
	private Date updateTime;
	private String used;
	private String userName;

}
