package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A complaint: its tag and count, or a message with author, time and text.
 */
@Getter
public class TouSuResultEntity extends CommentListBean {
    private String createByName;
    private String createTime;
    private String content;
}
