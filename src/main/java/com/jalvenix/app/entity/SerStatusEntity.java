package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * The state of an insurance report: 0 is ready.
 */
@Getter
public class SerStatusEntity {
    private int status;
    private String errorMsg;
}
