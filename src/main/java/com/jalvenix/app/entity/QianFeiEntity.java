package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A provider's profile and membership: expireState "0" while it is paid up. Posted alone, it tells
 * that the profile changed.
 */
@Getter
public class QianFeiEntity extends ProverInfoEntity {
    private String idNo;
    private String realName;
    private String gender;
    private String birthDay;
    private String telephone;
    private String education;
    private String certificate;
    private String address;
    private String remark;
    private String idCardImg;
    private String head;
    private String expireState;
    private String expireTime;
    private String orderState;
}
