package com.jalvenix.app.entity;

import lombok.Getter;

import java.io.Serializable;

/**
 * A rating or complaint tag and how often it was given.
 */
@Getter
public class CommentListBean implements Serializable {
    private String title;
    private int number;
}
