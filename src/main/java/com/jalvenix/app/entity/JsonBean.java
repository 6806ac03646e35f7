package com.jalvenix.app.entity;

import com.jalvenix.app.widget.citychoice.bean.ProvinceBean;

/**
 * A province of assets/provinces.json. Posted alone, it tells that the chosen place changed.
 */
public class JsonBean extends ProvinceBean {
}
