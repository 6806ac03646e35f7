/*
 * Carries one vehicle lease listing, with its comments, as a Lombok data object whose getters,
 * setters, equals, hashCode and toString cover every field. It implements Serializable, so whole
 * instances can pass through Java serialization.
 */
package com.jalvenix.app.entity.houtai;

import com.jalvenix.app.entity.CommentListBean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LeaseCar implements Serializable {
    /**
     * The all-args constructor takes these fields in declaration order, and nearly all are String,
     * so swapped arguments compile without error.
     */
    private String address;
    private String allLength;
    private String areaCode;
    private String areaName;
    private String basketVolume;
    private String batteryVolume;
    private String boomLength;
    private String boxVolume;
    private String brand;
    private String carColor;
    private String carNumber;
    private String cityCode;
    private String cityName;
    /**
     * Serializing an instance writes this list too, so a non-null list must hold serializable
     * elements or serialization fails; equals and hashCode also compare the whole list.
     */
    private List<CommentListBean> commentList;
    private String containerSize;
    private Date createTime;
    private String digDepth;
    private String distance;
    private String driverAge;
    private String driverName;
    private String driverSex;
    private String forkLiftingHeight;
    private String head;
    private String insureEndTime;
    private String insureMoney;
    private String insureThirdMoney;
    private String itemId;
    private String itemName;
    private String liftingHeight;
    private String madePlace;
    private String maxHeight;
    private String maxLiftingLoad;
    private String maxLiftingMass;
    private String maxLiftingWeight;
    private String maxPull;
    private String maxSlope;
    private String maxWeight;
    private String maxWidth;
    private String number;
    private String power;
    private String providerId;
    private String provinceCode;
    private String provinceName;
    private String regDate;
    private String remark;
    private String seatMaxMass;
    private String seats;
    private Integer showState;
    private String speedUp;
    private Integer state;
    private String telephone;
    private String totalWeight;
    private String transportMedium;
    private String turnRadius;
    private String unloadDistance;
    private String unloadHeight;
    private Date updateTime;
    private String userName;
    private String volume;
    private String walkMode;
    private String weight;
    private String yh;
    /**
     * Lombok derives the accessors get净功率 and set净功率 from this field name exactly as written.
     */
    private String 净功率;


}
