package com.jalvenix.app.widget.citychoice.bean;

import lombok.Getter;

import java.util.List;

/**
 * A province of assets/provinces.json: {name, cityList: [{name, area: [district names]}]}.
 */
@Getter
public class ProvinceBean {
    private String name;
    private List<CityBean> cityList;
}
