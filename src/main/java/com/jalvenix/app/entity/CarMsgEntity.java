package com.jalvenix.app.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A label and its value on a detail screen.
 */
@Getter
@AllArgsConstructor
public class CarMsgEntity {
    private String title;
    private String info;
}
