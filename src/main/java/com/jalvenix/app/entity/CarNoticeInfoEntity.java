package com.jalvenix.app.entity;

import com.jalvenix.app.entity.houtai.ThreePower;

import lombok.Getter;

/**
 * The detail of a vehicle notice: the notice itself plus the maker's contacts and, for new-energy
 * vehicles, the three-power (battery, motor, control) data.
 */
@Getter
public class CarNoticeInfoEntity extends Zcgg {
    private String tel;
    private String frdb;
    private String email;
    private String lxr;
    private ThreePower threePower;
}
