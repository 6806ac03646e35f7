package com.jalvenix.app.widget.citychoice.bean;

import lombok.Getter;

import java.util.List;

/**
 * A city of a province, with the names of its districts.
 */
@Getter
public class CityBean {
    private String name;
    private List<String> area;
}
