package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * The answer of the accident report: its status and the report as HTML.
 */
@Getter
public class ResultThree1Data extends SerStatus1Entity {
    private String data;
}
