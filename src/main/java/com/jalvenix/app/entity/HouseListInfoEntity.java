package com.jalvenix.app.entity;

import lombok.Getter;

import java.util.List;

/**
 * The detail of a house, shop, warehouse or driver post.
 */
public class HouseListInfoEntity extends CarInfoEntity<HouseListInfoEntity.BasicDataBean> {

    /**
     * One record for every kind of post: the house keys come from LeaseHouse and HouseListEntity,
     * the others from the shop, warehouse and driver-recruitment posts.
     */
    @Getter
    public static class BasicDataBean extends HouseListEntity {
        private List<ImgShowEntity> imgList;
        private String buildName;
        private String roomArea;
        private String monitor;
        private String feature;
        private String road;
        private String electric;
        private String water;
        private String network;
        private String remark;
        private String monthMoney;
        private String driveringYears;
        private String driveingNo;
        private String education;
        private String age;
        private String sex;
        private String socialSecurity;
        private String peoples;
        private String jobDesc;
        private String contacts;
        private String contactPhone;
        private String interviewAddress;
        private double lat;
        private double lon;
    }
}
