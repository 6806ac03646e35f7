/*
 * Holds one service provider's listing, with its comments, as a Lombok data object with generated
 * accessors, equals, hashCode, toString and both constructors.
 */
package com.jalvenix.app.entity.houtai;

import com.jalvenix.app.entity.CommentListBean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServiceInfo {
    private String address;
    private String age;
    private String areaCode;
    private String areaName;
    private String certificate;
    private String certificateNo;
    private String certificateType;
    private String cityCode;
    private String cityName;
    /**
     * equals, hashCode and toString include this list, so they cover every comment it holds.
     */
    private List<CommentListBean> commentList;
    private String content;
    private Date createTime;
    private String distance;
    private String gender;
    private String head;
    private String introduction;
    /**
     * itemId and providerId are Strings here, unlike the Long ids in LeaseShop and LeaseWarehouse.
     */
    private String itemId;
    private String itemName;
    private String number;
    private String otherImgs;
    private String providerId;
    private String provinceCode;
    private String provinceName;
    private Integer showState;
    private Integer state;
    private String telephone;
    private Date updateTime;
    private String userName;
    private String workYears;
}
