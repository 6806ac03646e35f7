package com.jalvenix.app.entity;

import lombok.Getter;

/**
 * A chassis notice, as a list row and as a detail. c, k and g are the chassis length, width and
 * height.
 */
@Getter
public class DiPanNoticeEntity extends Zcgg {
    private String dpxh;
    private String dplb;
    private String cpmc;
    private String cpsb;
    private String tel;
    private String frdb;
    private String lxr;
    private String c;
    private String k;
    private String g;
    private String sbdh;
    private String yjbz;
}
