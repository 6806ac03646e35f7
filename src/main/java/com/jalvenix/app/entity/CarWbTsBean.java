package com.jalvenix.app.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A check item of the maintenance report: its flag, title and the drawable that shows the flag.
 */
@Getter
@AllArgsConstructor
public class CarWbTsBean {
    private String flag;
    private String title;
    private int img;
}
