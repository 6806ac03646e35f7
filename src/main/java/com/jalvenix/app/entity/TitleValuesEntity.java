package com.jalvenix.app.entity;

import lombok.Getter;

import java.util.List;

/**
 * A labelled row of a vehicle report; data holds image urls.
 */
@Getter
public class TitleValuesEntity extends BaseDataEntity {
    private String type;
    private String tip;
    private List<String> data;
}
