package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A line of the notice bar.
 */
@Getter
public class NoticeListEntity {
    private String content;
}
