package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A label with a text value or a count, as a row of a vehicle report.
 */
@Getter
public class CodeNameEntity {
    private final String name;
    private String code;
    private int num;

    public CodeNameEntity(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public CodeNameEntity(String name, int num) {
        this.name = name;
        this.num = num;
    }
}
