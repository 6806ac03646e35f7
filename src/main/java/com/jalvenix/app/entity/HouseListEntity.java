package com.jalvenix.app.entity;

import com.jalvenix.app.entity.houtai.LeaseHouse;

import lombok.Getter;

/**
 * A row of a house, shop or warehouse list.
 */
@Getter
public class HouseListEntity extends LeaseHouse {
    private String id;
    private String area;
    private String property;
    private String totalArea;
    private String sysOrderState;
}
