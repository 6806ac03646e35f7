package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A provider's subscription to vehicle-report queries.
 */
@Getter
public class OpenBigDataQueryBean {
    private String id;
    private String expireTime;
    private String balance;
}
