package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A dictionary item that also carries its id: a job or service type.
 */
@Getter
public class DriverRecruitBean extends BaseDataEntity {
    private String id;
}
