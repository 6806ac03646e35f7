package com.jalvenix.app.entity;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * A title/value item of the backend's base data and dictionaries. num and choice are the
 * screens' own state: a count picked and whether the item is selected.
 */
@Getter
@Setter
public class BaseDataEntity implements Serializable {
    private String title;
    private String value;
    private String remark;
    private String parentValue;
    private int num;
    private boolean choice;
}
