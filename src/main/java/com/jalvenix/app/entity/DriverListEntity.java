package com.jalvenix.app.entity;

import com.jalvenix.app.entity.houtai.DriverRecruit;

import lombok.Getter;

/**
 * A row of a driver-recruitment list.
 */
@Getter
public class DriverListEntity extends DriverRecruit {
    private String id;
}
