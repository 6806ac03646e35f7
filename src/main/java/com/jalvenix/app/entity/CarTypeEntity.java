package com.jalvenix.app.entity;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * A vehicle category and its sub-categories.
 */
@Getter
@Setter
public class CarTypeEntity extends BaseDataEntity {
    private List<CarTypeEntity> children;
}
