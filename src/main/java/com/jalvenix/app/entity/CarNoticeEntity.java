package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A row of a vehicle-notice list.
 */
@Getter
public class CarNoticeEntity extends Zcgg {
    private String headpic;
}
