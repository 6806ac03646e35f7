package com.jalvenix.app.entity;

import com.jalvenix.app.entity.houtai.ServiceInfo;

import lombok.Getter;

/**
 * A row of a service-provider list.
 */
@Getter
public class PeopleListEntity extends ServiceInfo {
    private String id;
}
