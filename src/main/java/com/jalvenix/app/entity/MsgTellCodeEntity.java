package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A record of a message or call to a provider.
 */
@Getter
public class MsgTellCodeEntity {
    private String createPhone;
    private String phone;
    private String createTime;
}
