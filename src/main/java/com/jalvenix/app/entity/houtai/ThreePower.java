/*
 * Groups vehicle, cell, battery, motor and controller details as String properties with Lombok
 * getters and setters.
 */
package com.jalvenix.app.entity.houtai;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ThreePower {
    private String companyName;
    private String carModel;
    private String powerType;
    private String mileage;
    private String cellType;
    private String cellModel;
    private String cellShape;
    private String cellVoltage;
    private String cellCapacity;
    private String cellWh;
    private String cellNum;
    private String batteryCompany;
    private String batteryCapacity;
    private String batteryVoltage;
    private String batteryWh;
    private String batteryDensity;
    private String batteryCombox;
    private String bmsCompany;
    private String motorType;
    private String motorModel;
    private String motorCompany;
    private String motorNum;
    private String motorMethod;
    private String motorPower;
    private String controllerCompany;
    private String produceDate;
}
