/*
 * Wraps a single string data field, read through its Lombok-made getter.
 */
package com.jalvenix.app.entity;

import lombok.Getter;

@Getter
public class ReDataEntity {
    private String data;
}
