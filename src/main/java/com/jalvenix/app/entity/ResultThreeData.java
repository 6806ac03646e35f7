package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * The answer to a battery-report request: its status and the order number.
 */
@Getter
public class ResultThreeData extends SerStatus1Entity {
    private DataBean data;

    @Getter
    public static class DataBean {
        private String outTradeNo;
    }
}
