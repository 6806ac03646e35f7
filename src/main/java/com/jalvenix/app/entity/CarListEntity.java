package com.jalvenix.app.entity;

import com.jalvenix.app.entity.houtai.LeaseCar;

import lombok.Getter;

/**
 * A row of a vehicle-rental list.
 */
@Getter
public class CarListEntity extends LeaseCar {
    private String id;
    private String sysOrderState;
}
